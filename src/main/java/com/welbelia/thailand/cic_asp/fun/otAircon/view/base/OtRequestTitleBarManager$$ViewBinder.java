/*
 * Binds the three toolbar child views that OtRequestTitleBarManager uses, looking each up by id in
 * the given source view and casting it to the field's type, and clears them on unbind.
 */
package com.welbelia.thailand.cic_asp.fun.otAircon.view.base;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class OtRequestTitleBarManager$$ViewBinder<T extends com.welbelia.thailand.cic_asp.fun.otAircon.view.base.OtRequestTitleBarManager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when an id is missing from the source, so
    // the toolbar layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.titleTv_otRequest_title_bar, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.titleTv_otRequest_title_bar, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.saveTv_otRequest_title_bar, "field 'mSave'");
    target.mSave = finder.castView(view, R.id.saveTv_otRequest_title_bar, "field 'mSave'");
    view = finder.findRequiredView(source, R.id.ApplicationTv_otRequest_title_bar, "field 'mApplication'");
    target.mApplication = finder.castView(view, R.id.ApplicationTv_otRequest_title_bar, "field 'mApplication'");
  }

  @Override public void unbind(T target) {
    // The target's fields must stay non-private for these assignments to compile.
    target.mTitleTv = null;
    target.mSave = null;
    target.mApplication = null;
  }
}
