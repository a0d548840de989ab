/*
 * Binds OaTitleBarManager's views. bind looks up the title, save and history text views by id
 * under the given source view and stores them in the manager's package-private fields; unbind
 * clears those fields again.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.base;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class OaTitleBarManager$$ViewBinder<T extends OaTitleBarManager> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing under the source view; the quoted field name
    // is what appears in that error.
    view = finder.findRequiredView(source, R.id.titleTv_oa_title_bar, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.titleTv_oa_title_bar, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.saveTv_oa_title_bar, "field 'mSave'");
    target.mSave = finder.castView(view, R.id.saveTv_oa_title_bar, "field 'mSave'");
    view = finder.findRequiredView(source, R.id.historyTv_oa_title_bar, "field 'mHistory'");
    target.mHistory = finder.castView(view, R.id.historyTv_oa_title_bar, "field 'mHistory'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the manager's setters would meet null views.
    target.mTitleTv = null;
    target.mSave = null;
    target.mHistory = null;
  }
}
