/*
 * ButterKnife binder that fills the four title-bar views of StampsTitleBarManager from the view
 * passed as source and clears them on unbind. Each field is looked up by id with findRequiredView,
 * then cast to its widget type and written straight into the package-private field.
 */
package com.welbelia.thailand.cic_asp.fun.stamps.view.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class StampsTitleBarManager$$ViewBinder<T extends StampsTitleBarManager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is absent, so
    // the layout must contain all four views.
    view = finder.findRequiredView(source, R.id.titleTv_stamps_title_bar, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.titleTv_stamps_title_bar, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.saveTv_stamps_title_bar, "field 'mSave'");
    target.mSave = (TextView) finder.castView(view, R.id.saveTv_stamps_title_bar, "field 'mSave'");
    view = finder.findRequiredView(source, R.id.ivRight_stamps_title_bar, "field 'mIvRight'");
    target.mIvRight = (ImageView) finder.castView(view, R.id.ivRight_stamps_title_bar, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.ivRight_stamps_record_title_bar, "field 'mIvStampsRecord'");
    target.mIvStampsRecord = (ImageView) finder.castView(view, R.id.ivRight_stamps_record_title_bar, "field 'mIvStampsRecord'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the references to the toolbar views.
    target.mTitleTv = null;
    target.mSave = null;
    target.mIvRight = null;
    target.mIvStampsRecord = null;
  }
}
