/*
 * Connects SampleMultiListFragment's five view fields to the views of an inflated layout, and
 * releases them again. bind looks up each view by id under the given source, casts it to the
 * field's type and stores it on the target. unbind sets the same fields back to null, so it
 * belongs after bind once those views are discarded.
 */
package com.welbelia.thailand.cic_asp.sample.view.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class SampleMultiListFragment$$ViewBinder<T extends SampleMultiListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is absent, so the
        // layout must contain all five ids; castView fails the same way on a view of another type.
        view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_sample_fragment_list, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.SwipeRefreshLayout_sample_fragment_list, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.list_rv_sample_fragment_list, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.list_rv_sample_fragment_list, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.viewAnimator_sample_fragment_list, "field 'mViewAnimator'");
        target.mViewAnimator = (ViewAnimator) finder.castView(view, R.id.viewAnimator_sample_fragment_list, "field 'mViewAnimator'");
        view = finder.findRequiredView(source, R.id.emptyTv_sample_fragment_list, "field 'mEmptyTv'");
        target.mEmptyTv = (TextView) finder.castView(view, R.id.emptyTv_sample_fragment_list, "field 'mEmptyTv'");
        view = finder.findRequiredView(source, R.id.failTv_sample_fragment_list, "field 'mFailTv'");
        target.mFailTv = (TextView) finder.castView(view, R.id.failTv_sample_fragment_list, "field 'mFailTv'");
    }

    @Override
    public void unbind(T target) {
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mViewAnimator = null;
        target.mEmptyTv = null;
        target.mFailTv = null;
    }
}
