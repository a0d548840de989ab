/*
 * Binds the image and the two text views of one history row to a NaHistoryVh, and clears them
 * again on unbind.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class NaHistoryMultiListFragment$NaHistoryVh$$ViewBinder<T extends NaHistoryMultiListFragment.NaHistoryVh> implements ButterKnife.ViewBinder<T> {
  /**
   * Called from the NaHistoryVh constructor with the inflated row as source. Every row layout must
   * therefore contain all three ids, or creating the holder fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.na_history_list_item_img, "field 'mImg'");
    target.mImg = finder.<ImageView>castView(view, R.id.na_history_list_item_img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.na_history_list_item_submit_time_tv, "field 'mSubmitTimeTv'");
    target.mSubmitTimeTv = finder.<TextView>castView(view, R.id.na_history_list_item_submit_time_tv, "field 'mSubmitTimeTv'");
    view = finder.findRequiredView(source, R.id.na_history_list_item_title_of_activity_tv, "field 'mTitleOfActivityTv'");
    target.mTitleOfActivityTv = finder.<TextView>castView(view, R.id.na_history_list_item_title_of_activity_tv, "field 'mTitleOfActivityTv'");
  }

  /**
   * Clears the three row view references so the holder no longer points at its views.
   */
  @Override
  public void unbind(T target) {
    target.mImg = null;
    target.mSubmitTimeTv = null;
    target.mTitleOfActivityTv = null;
  }
}
