/*
 * ButterKnife view binder for SampleTitleBarManager: bind looks up the title and save views by id
 * under the source view and assigns them to the manager's fields, and unbind clears both fields
 * again.
 */
package com.welbelia.thailand.cic_asp.fun.sample.view.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class SampleTitleBarManager$$ViewBinder<T extends com.welbelia.thailand.cic_asp.fun.sample.view.base.SampleTitleBarManager> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field-name message if the id is absent, so both views must
    // exist under the source.
    view = finder.findRequiredView(source, R.id.titleTv_sample_title_bar, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.titleTv_sample_title_bar, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.saveTv_sample_title_bar, "field 'mSave'");
    target.mSave = finder.castView(view, R.id.saveTv_sample_title_bar, "field 'mSave'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields means the manager no longer holds the views once unbound.
    target.mTitleTv = null;
    target.mSave = null;
  }
}
