package com.welbelia.utils.serverrequest;

/**
 * A request for one page of a list. The page number starts at 1; the start tag is the time (or id)
 * the first page was read at, sent again with the later pages so that they continue the same list.
 */
public abstract class MutiPageRequester implements HttpRequestable {

    private int mPage = 1;
    private String mStartTag;

    public MutiPageRequester() {
    }

    public MutiPageRequester(int page, String startTag) {
        mPage = page;
        mStartTag = startTag;
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public String getStartTag() {
        return mStartTag;
    }

    public void setStartTag(String startTag) {
        mStartTag = startTag;
    }

    /**
     * @param dtNow the server's time the list is read at, sent as the start tag
     */
    public void setDtNow(String dtNow) {
        mStartTag = dtNow;
    }
}
