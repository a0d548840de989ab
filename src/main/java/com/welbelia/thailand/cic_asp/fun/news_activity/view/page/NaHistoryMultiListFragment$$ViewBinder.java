/*
 * Binds the history list fragment's swipe layout, RecyclerView, view animator and two message
 * TextViews from its inflated layout, and clears them on unbind. The fragment triggers bind from
 * findViews during onViewCreated.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class NaHistoryMultiListFragment$$ViewBinder<T extends NaHistoryMultiListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the quoted field name if the id is absent. The explicit type argument
   * on castView fixes the view class, so a view of another class fails at binding time.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_na_history_fragment_list, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.<SwipeRefreshLayout>castView(view, R.id.SwipeRefreshLayout_na_history_fragment_list, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_rv_na_history_fragment_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<RecyclerView>castView(view, R.id.list_rv_na_history_fragment_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.viewAnimator_na_history_fragment_list, "field 'mViewAnimator'");
    target.mViewAnimator = finder.<ViewAnimator>castView(view, R.id.viewAnimator_na_history_fragment_list, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_na_history_fragment_list, "field 'mEmptyTv'");
    target.mEmptyTv = finder.<TextView>castView(view, R.id.emptyTv_na_history_fragment_list, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_na_history_fragment_list, "field 'mFailTv'");
    target.mFailTv = finder.<TextView>castView(view, R.id.failTv_na_history_fragment_list, "field 'mFailTv'");
  }

  /**
   * Nulls all five fields so the fragment stops referencing views that are gone. Listeners and the
   * adapter already set on those views are left as they are.
   */
  @Override
  public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
  }
}
