/*
 * Holds the paging state for a request; subclasses supply the method name, arguments and type tag.
 */
package com.welbelia.utils.serverrequest;

/**
 * A request for one page of a list. The page number starts at 1; the start tag is the time (or id)
 * the first page was read at, sent again with the later pages so that they continue the same list.
 */
public abstract class MutiPageRequester implements HttpRequestable {

    /**
     * The no-argument constructor leaves this at 1.
     */
    protected int page = 1;
    /**
     * Protected with no getter, so subclasses read it directly; nothing in this class sends it.
     */
    protected String dtNow;
    private String mStartTag;

    /**
     * Leaves the start tag and dtNow null.
     */
    public MutiPageRequester() {
    }

    public MutiPageRequester(int page, String startTag) {
        this.page = page;
        mStartTag = startTag;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getStartTag() {
        return mStartTag;
    }

    public void setStartTag(String startTag) {
        mStartTag = startTag;
    }

    /**
     * @param dtNow the server's time the list is read at
     */
    public void setDtNow(String dtNow) {
        this.dtNow = dtNow;
    }
}
