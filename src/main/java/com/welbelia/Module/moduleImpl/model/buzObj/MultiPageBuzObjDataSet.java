/*
 * Keeps the objects of a paged list in one flat list, ordered by page and then by arrival, with
 * each object's row number equal to its index. addPage is the only way objects get in. Page 1 or
 * lower starts over, and a later page replaces any objects it already has and is spliced in before
 * the first object of a higher page. The page counter and end flag that addPage updates tell the
 * caller, through getNextPagination and isReachEnd, what to load next.
 */
package com.welbelia.Module.moduleImpl.model.buzObj;

import com.welbelia.utils.serverrequest.MutiPageRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a list read so far, in order. The first page's request comes from
 * {@link #createFirstPageRequester()}; a later page is asked with its page number and the start tag
 * the first page gave. A page with fewer objects than the page size (or none)
 * is the last.
 */
public abstract class MultiPageBuzObjDataSet<B extends PageBuzObj> {

    private final int mPageSize;
    private final List<B> mPageBuzObjList = new ArrayList<>();
    /**
     * Highest page added since the last restart; it is 0 before any page, so the first request
     * asks for page 1.
     */
    private int mCurPagination = 0;
    private boolean mIsReachEnd = false;
    private String mStartTag;

    public MultiPageBuzObjDataSet(int pageSize) {
        mPageSize = pageSize;
    }

    /**
     * @return the request of the first page
     */
    protected abstract MutiPageRequester createFirstPageRequester();

    /**
     * @return the start tag the first page gave (asked with the pages after it), or null
     */
    public String getStartTag() {
        return mStartTag;
    }

    /**
     * Puts the objects of a page in the set (a page read again replaces its objects; the first
     * page starts the set anew).
     */
    public void addPage(int pagination, List<B> pageBuzObjs) {
        if (pagination <= 1) {
            mPageBuzObjList.clear();
            mStartTag = null;
            mIsReachEnd = false;
        } else {
            removePage(pagination);
        }
        // The insertion point is before the first object of a higher page, else the end; e.g.
        // adding page 2 again while pages 1 and 3 are held lands it between them.
        int insertAt = mPageBuzObjList.size();
        for (int i = 0; i < mPageBuzObjList.size(); i++) {
            if (mPageBuzObjList.get(i).getPagination() > pagination) {
                insertAt = i;
                break;
            }
        }
        // Null entries are counted too, so a full-sized page that contains a null object still
        // does not end the list.
        int size = pageBuzObjs == null ? 0 : pageBuzObjs.size();
        for (int i = 0; i < size; i++) {
            B buzObj = pageBuzObjs.get(i);
            if (buzObj == null) {
                continue;
            }
            buzObj.setPagination(pagination);
            buzObj.setRowNumber(insertAt);
            mPageBuzObjList.add(insertAt++, buzObj);
            if (mStartTag == null) {
                mStartTag = buzObj.getStartTag();
            }
        }
        // Objects after the inserted page have shifted, so their row numbers are set again from
        // their new index.
        for (int i = insertAt; i < mPageBuzObjList.size(); i++) {
            mPageBuzObjList.get(i).setRowNumber(i);
        }
        if (pagination > mCurPagination || pagination <= 1) {
            mCurPagination = pagination;
        }
        // E.g. with a page size of 20, a page of 7 objects, or a null list, marks the end.
        if (size < mPageSize) {
            mIsReachEnd = true;
        }
    }

    /**
     * Marks that no page comes after the last one read (the server had no objects for the next).
     */
    public void setReachEnd(boolean reachEnd) {
        mIsReachEnd = reachEnd;
    }

    private void removePage(int pagination) {
        for (int i = mPageBuzObjList.size() - 1; i >= 0; i--) {
            if (mPageBuzObjList.get(i).getPagination() == pagination) {
                mPageBuzObjList.remove(i);
            }
        }
    }

    public boolean isEmpty() {
        return mPageBuzObjList.isEmpty();
    }

    public boolean isReachEnd() {
        return mIsReachEnd;
    }

    public int getNextPagination() {
        return mCurPagination + 1;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public List<B> getPageBuzObjList() {
        return mPageBuzObjList;
    }

    /**
     * @return the object at the position, or null when the set holds none there
     */
    public B getPageBuzObj8Position(int position) {
        if (position < 0 || position >= mPageBuzObjList.size()) {
            return null;
        }
        return mPageBuzObjList.get(position);
    }

    public int getPageBuzObjListSize() {
        return mPageBuzObjList.size();
    }
}
