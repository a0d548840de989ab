/*
 * Stand-in for captain_miao's recyclerviewutils (com.github.captain_miao.recyclerviewutils.
 * EndlessRecyclerOnScrollListener), which is not served. A scroll listener for a RecyclerView with
 * a LinearLayoutManager that calls onLoadMore(next page) once the user scrolls near the end of the
 * list, and not again until the list has grown; restoreStatus starts over at page 1.
 */
package com.github.captain_miao.recyclerviewutils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /** Rows left below the last visible one when the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 1;

    private final LinearLayoutManager mLinearLayoutManager;
    private int mPreviousTotal;
    private boolean mLoading;
    private int mCurrentPage = 1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 && dx <= 0) {
            return;
        }
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        if (mLoading && totalItemCount > mPreviousTotal) {
            mLoading = false;
            mPreviousTotal = totalItemCount;
        }
        if (!mLoading && totalItemCount - visibleItemCount <= firstVisibleItem + VISIBLE_THRESHOLD) {
            mCurrentPage++;
            mLoading = true;
            mPreviousTotal = totalItemCount;
            onLoadMore(mCurrentPage);
        }
    }

    /** Starts over, as for a freshly loaded first page. */
    public void restoreStatus() {
        mPreviousTotal = 0;
        mLoading = false;
        mCurrentPage = 1;
    }

    public abstract void onLoadMore(int currentPage);
}
