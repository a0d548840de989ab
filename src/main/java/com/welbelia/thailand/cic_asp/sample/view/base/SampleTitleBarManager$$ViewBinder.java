/*
 * Ties the title bar's two text views to SampleTitleBarManager. bind finds each required view by
 * resource id in the source, casts it and stores it in the target's field. unbind clears both
 * fields so the target no longer holds the views.
 */
package com.welbelia.thailand.cic_asp.sample.view.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

// Generated code from Butter Knife. Do not modify!
public class SampleTitleBarManager$$ViewBinder<T extends com.welbelia.thailand.cic_asp.sample.view.base.SampleTitleBarManager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTv_sample_title_bar, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.titleTv_sample_title_bar, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.saveTv_sample_title_bar, "field 'mSave'");
    target.mSave = finder.castView(view, R.id.saveTv_sample_title_bar, "field 'mSave'");
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mSave = null;
  }
}
