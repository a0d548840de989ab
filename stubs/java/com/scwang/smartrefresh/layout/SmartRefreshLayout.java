/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which is
 * not served. Pull-to-refresh comes from the support SwipeRefreshLayout; load-more is added on
 * top: when the scrolling content (a RecyclerView, list or scroll view inside) is at its end and
 * the user pulls up, or (with auto load-more) scrolls to the end, the OnLoadMoreListener runs once
 * until finishLoadMore. Load-more is on once a listener is set, unless setEnableLoadMore says
 * otherwise.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Unlike the library's layout, which extends ViewGroup and draws its own header and footer views,
 * this one is a SwipeRefreshLayout, so refreshing shows only its spinner and loading more shows
 * nothing.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    // SwipeRefreshLayout has its own OnRefreshListener, so this one is named in full
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mEnableAutoLoadMore = true;
    private boolean mLoading;
    private float mDownY;
    private final int mTouchSlop;

    private final ViewTreeObserver.OnScrollChangedListener mScrollChanged = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mEnableAutoLoadMore) {
                View target = findScrollTarget(SmartRefreshLayout.this);
                if (target != null && isScrolled(target) && !target.canScrollVertically(1)) {
                    loadMore();
                }
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    /**
     * Only clears the flag that blocks another onLoadMore; there is no footer view here to hide,
     * whereas the library's version also animates its footer away.
     */
    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    @Override
    public boolean canChildScrollUp() {
        View target = findScrollTarget(this);
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY - ev.getY() > mTouchSlop) {
                    View target = findScrollTarget(this);
                    if (target != null && !target.canScrollVertically(1)) {
                        loadMore();
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChanged);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChanged);
        super.onDetachedFromWindow();
    }

    private void loadMore() {
        if (mEnableLoadMore && !mLoading && !isRefreshing() && mLoadMoreListener != null) {
            mLoading = true;
            mLoadMoreListener.onLoadMore(this);
        }
    }

    /** A list that fits on screen has not been scrolled to its end: it only loads more on a pull. */
    private static boolean isScrolled(View target) {
        return target.canScrollVertically(-1);
    }

    /** The first shown scrolling view inside, else the content child. */
    private static View findScrollTarget(ViewGroup parent) {
        View content = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != VISIBLE || child.getClass().getName().endsWith("CircleImageView")) {
                continue;
            }
            if (isScrolling(child)) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View inner = findScrollTarget((ViewGroup) child);
                if (inner != null && isScrolling(inner)) {
                    return inner;
                }
            }
            if (content == null && parent instanceof SmartRefreshLayout) {
                content = child;
            }
        }
        return content;
    }

    private static boolean isScrolling(View v) {
        return v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView
                || v instanceof NestedScrollView;
    }
}
