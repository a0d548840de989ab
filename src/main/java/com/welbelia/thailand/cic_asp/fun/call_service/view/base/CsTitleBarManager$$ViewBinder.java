/*
 * Binds CsTitleBarManager's title and save text views by id from the toolbar passed to
 * ButterKnife.bind; findRequiredView fails when either view is missing, and unbind clears both
 * fields.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.view.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class CsTitleBarManager$$ViewBinder<T extends CsTitleBarManager> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTv_cs_title_bar, "field 'mTitleTv'");
    // castView gives the found view the field's TextView type.
    target.mTitleTv = finder.castView(view, R.id.titleTv_cs_title_bar, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.saveTv_cs_title_bar, "field 'mSave'");
    target.mSave = finder.castView(view, R.id.saveTv_cs_title_bar, "field 'mSave'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mSave = null;
  }
}
