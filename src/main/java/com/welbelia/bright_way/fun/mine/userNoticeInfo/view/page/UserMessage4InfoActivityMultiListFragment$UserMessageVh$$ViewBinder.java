/*
 * Ties the three text views of one message row to a UserMessageVh, and nulls them on unbind; it is
 * reached from the ButterKnife.bind call in the holder's constructor, with the holder as target
 * and its item view as source.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class UserMessage4InfoActivityMultiListFragment$UserMessageVh$$ViewBinder<T extends UserMessage4InfoActivityMultiListFragment.UserMessageVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Same look-up-then-cast pattern as the fragment binder, so a row layout missing any of these
    // IDs fails at holder creation.
    view = finder.findRequiredView(source, R.id.title_tv_user_message_item_list_info_activity, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv_user_message_item_list_info_activity, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.ContentTv_user_message_item_list_info_activity, "field 'mContentTv'");
    target.mContentTv = finder.castView(view, R.id.ContentTv_user_message_item_list_info_activity, "field 'mContentTv'");
    view = finder.findRequiredView(source, R.id.TimeTv_user_message_item_list_info_activity, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.TimeTv_user_message_item_list_info_activity, "field 'mTimeTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulls only the three fields that bind set.
    target.mTitleTv = null;
    target.mContentTv = null;
    target.mTimeTv = null;
  }
}
