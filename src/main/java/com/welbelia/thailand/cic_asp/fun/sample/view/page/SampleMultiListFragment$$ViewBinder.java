/*
 * Binds the five view fields of SampleMultiListFragment to views found by id in its inflated
 * layout, and clears them again. bind looks up each id with findRequiredView, which fails with the
 * quoted field name if the view is missing, then casts the view to the field's declared type.
 * unbind sets every field back to null so the fragment drops its references to the old view tree.
 */
package com.welbelia.thailand.cic_asp.fun.sample.view.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

// Generated code from Butter Knife. Do not modify!
public class SampleMultiListFragment$$ViewBinder<T extends SampleMultiListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_sample_fragment_list, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout_sample_fragment_list, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_rv_sample_fragment_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_rv_sample_fragment_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.viewAnimator_sample_fragment_list, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_sample_fragment_list, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_sample_fragment_list, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.emptyTv_sample_fragment_list, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_sample_fragment_list, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_sample_fragment_list, "field 'mFailTv'");
  }

  /**
   * After this runs, the fragment's view fields are null, so code that touches them must run only
   * between bind and unbind.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
  }
}
