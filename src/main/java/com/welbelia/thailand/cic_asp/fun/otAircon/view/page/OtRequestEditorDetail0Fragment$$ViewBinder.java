/*
 * Binds the web view, next button, view animator and the empty and failure text views of the
 * editor condition layout into OtRequestEditorDetail0Fragment's fields, and clears all of them on
 * unbind.
 */
package com.welbelia.thailand.cic_asp.fun.otAircon.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

// Generated code from Butter Knife. Do not modify!
public class OtRequestEditorDetail0Fragment$$ViewBinder<T extends OtRequestEditorDetail0Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required, so a missing view or a type that does not match its field fails here,
   * with the quoted field name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview_ot_request_fragment_editor_condition, "field 'mCaBaseWebview'");
    target.mCaBaseWebview = finder.castView(view, R.id.webview_ot_request_fragment_editor_condition, "field 'mCaBaseWebview'");
    view = finder.findRequiredView(source, R.id.NextBtn_ot_request_fragment_editor_condition, "field 'mNextBtn'");
    target.mNextBtn = finder.castView(view, R.id.NextBtn_ot_request_fragment_editor_condition, "field 'mNextBtn'");
    view = finder.findRequiredView(source, R.id.viewAnimator_otRequest_fragment_editor_condition, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_otRequest_fragment_editor_condition, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_otRequest_fragment_editor_condition, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.emptyTv_otRequest_fragment_editor_condition, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_otRequest_fragment_editor_condition, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_otRequest_fragment_editor_condition, "field 'mFailTv'");
  }

  /**
   * Setting all five fields to null drops the fragment's references to the old view tree once its
   * view is destroyed.
   */
  @Override public void unbind(T target) {
    target.mCaBaseWebview = null;
    target.mNextBtn = null;
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
  }
}
