/*
 * Ties the list fragment's five view fields to views found in a source by resource ID, then clears
 * them again. bind runs when the fragment calls ButterKnife.bind in findViews. It looks up each
 * view, casts it to the field's type and stores it. unbind sets the same fields back to null, so
 * the fragment holds no view references afterwards.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.view.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class UserMessage4InfoActivityMultiListFragment$$ViewBinder<T extends UserMessage4InfoActivityMultiListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up a required view and then casts it to the field's declared type. The
    // quoted text names the field in the finder's error if the ID is missing or the type does not
    // match.
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_user_message_fragment_list, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout_user_message_fragment_list, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_rv_user_message_fragment_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_rv_user_message_fragment_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.viewAnimator_user_message_fragment_list, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_user_message_fragment_list, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_user_message_fragment_list, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.emptyTv_user_message_fragment_list, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_user_message_fragment_list, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_user_message_fragment_list, "field 'mFailTv'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the five fields that bind set.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
  }
}
