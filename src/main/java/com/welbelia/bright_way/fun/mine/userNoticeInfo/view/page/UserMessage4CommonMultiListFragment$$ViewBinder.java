/*
 * ButterKnife binder that fills the list fragment's five view fields from its layout and clears
 * them on unbind. The fragment triggers bind through ButterKnife.bind in findViews, called from
 * onViewCreated, so the layout must already be inflated; every lookup is required, so a missing id
 * throws instead of leaving a field null. The swipe layout, recycler view, view animator and the
 * empty and failed text views it sets are the ones every show*Ui callback and listener in the
 * fragment touches.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.view.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class UserMessage4CommonMultiListFragment$$ViewBinder<T extends UserMessage4CommonMultiListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by id in source and cast to the field's declared type; the quoted text
   * names the field in the error raised when the view is missing or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.SwipeRefreshLayout_user_message_fragment_list, "field 'mSwipeRefreshLayout'"), R.id.SwipeRefreshLayout_user_message_fragment_list, "field 'mSwipeRefreshLayout'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.list_rv_user_message_fragment_list, "field 'mRecyclerView'"), R.id.list_rv_user_message_fragment_list, "field 'mRecyclerView'");
    target.mViewAnimator = finder.castView(finder.findRequiredView(source, R.id.viewAnimator_user_message_fragment_list, "field 'mViewAnimator'"), R.id.viewAnimator_user_message_fragment_list, "field 'mViewAnimator'");
    target.mEmptyTv = finder.castView(finder.findRequiredView(source, R.id.emptyTv_user_message_fragment_list, "field 'mEmptyTv'"), R.id.emptyTv_user_message_fragment_list, "field 'mEmptyTv'");
    target.mFailTv = finder.castView(finder.findRequiredView(source, R.id.failTv_user_message_fragment_list, "field 'mFailTv'"), R.id.failTv_user_message_fragment_list, "field 'mFailTv'");
  }

  /**
   * Nulls every bound field so the fragment holds no views after unbinding; the fields are
   * unusable until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
  }
}
