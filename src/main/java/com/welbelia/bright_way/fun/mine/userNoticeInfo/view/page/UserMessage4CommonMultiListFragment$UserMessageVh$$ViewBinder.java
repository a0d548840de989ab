/*
 * ButterKnife binder for one message row: bind fills the holder's title, content and time text
 * views from the row layout, and unbind nulls them. UserMessageVh's constructor triggers bind, so
 * each holder is bound once when its row is inflated.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class UserMessage4CommonMultiListFragment$UserMessageVh$$ViewBinder<T extends UserMessage4CommonMultiListFragment.UserMessageVh> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the row layout must contain all three ids or holder creation
   * throws.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTitleTv = finder.castView(finder.findRequiredView(source, R.id.title_tv_user_message_item_list, "field 'mTitleTv'"), R.id.title_tv_user_message_item_list, "field 'mTitleTv'");
    target.mContentTv = finder.castView(finder.findRequiredView(source, R.id.ContentTv_user_message_item_list, "field 'mContentTv'"), R.id.ContentTv_user_message_item_list, "field 'mContentTv'");
    target.mTimeTv = finder.castView(finder.findRequiredView(source, R.id.TimeTv_user_message_item_list, "field 'mTimeTv'"), R.id.TimeTv_user_message_item_list, "field 'mTimeTv'");
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mContentTv = null;
    target.mTimeTv = null;
  }
}
