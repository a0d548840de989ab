/*
 * ButterKnife binder for one home-list row holder. bind finds the title and separator TextViews in
 * the row layout and assigns them to the holder's fields, and unbind nulls both.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class OaHomeFragment$OaHomeListAdapter$OaHomeListVh$$ViewBinder<T extends com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.page.OaHomeFragment.OaHomeListAdapter.OaHomeListVh> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so a row layout missing either id throws here rather than failing
    // later in onBindViewHolder.
    view = finder.findRequiredView(source, R.id.oa_item_home_list_title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.oa_item_home_list_title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.oa_item_home_list_separate_line_tv, "field 'mSeparateLineTv'");
    target.mSeparateLineTv = finder.castView(view, R.id.oa_item_home_list_separate_line_tv, "field 'mSeparateLineTv'");
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mSeparateLineTv = null;
  }
}
