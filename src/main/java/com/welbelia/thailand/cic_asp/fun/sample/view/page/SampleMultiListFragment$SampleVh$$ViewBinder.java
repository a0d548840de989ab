/*
 * Binds and clears the title text view and icon image view of a SampleMultiListFragment.SampleVh
 * row holder, looking up each view by id inside the row's item view.
 */
package com.welbelia.thailand.cic_asp.fun.sample.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

// Generated code from Butter Knife. Do not modify!
public class SampleMultiListFragment$SampleVh$$ViewBinder<T extends SampleMultiListFragment.SampleVh> implements ButterKnife.ViewBinder<T> {
  /**
   * Both ids must exist in the row layout, or findRequiredView fails and names mTitleTv or mIv.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTv_sample_item_list, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.titleTv_sample_item_list, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.iconIv_sample_item_list, "field 'mIv'");
    target.mIv = finder.castView(view, R.id.iconIv_sample_item_list, "field 'mIv'");
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mIv = null;
  }
}
