/*
 * Connects the fields of a Mine3ResetPwdFragment to the views of its inflated layout and
 * disconnects them again. bind finds each view by resource id in the given source, casts it to the
 * field's declared type and assigns it to the target; unbind sets the same sixteen fields back to
 * null. bind has to run after the layout exists and before any field is read, and after unbind the
 * fields stay null until bind runs again.
 */
package com.welbelia.bright_way.fun.mine.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

/**
 * Typed on T so the same binder also serves subclasses of the fragment; it assigns the fields
 * directly from another class, so those fields cannot be private.
 */
public class Mine3ResetPwdFragment$$ViewBinder<T extends Mine3ResetPwdFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view the caller passes in, and finder decides how ids are looked up in it.
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes binding fail
   * with the quoted field name in its message instead of leaving that field null; castView then
   * converts the found View to the field's type, such as Button, EditText, ImageView or
   * LinearLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_reset_pwd_submit_btn, "field 'mSubmitBtn'");
    target.mSubmitBtn = finder.castView(view, R.id.register_reset_pwd_submit_btn, "field 'mSubmitBtn'");
    view = finder.findRequiredView(source, R.id.register_reset_pwd_new_pwd_et, "field 'mNewPwdEt'");
    target.mNewPwdEt = finder.castView(view, R.id.register_reset_pwd_new_pwd_et, "field 'mNewPwdEt'");
    view = finder.findRequiredView(source, R.id.mOldPwdEt_register_fragment_3_reset_pwd, "field 'mOldPwdEt'");
    target.mOldPwdEt = finder.castView(view, R.id.mOldPwdEt_register_fragment_3_reset_pwd, "field 'mOldPwdEt'");
    // Clear icons and strength rows come in three sets: no suffix belongs to the new-password
    // field, suffix 1 to the current-password field and suffix 2 to the confirmation field, which
    // is how the fragment passes them to its strength check.
    view = finder.findRequiredView(source, R.id.clearPwdIv1_register_fragment_3_reset_pwd, "field 'mClearPwdIv1'");
    target.mClearPwdIv1 = finder.castView(view, R.id.clearPwdIv1_register_fragment_3_reset_pwd, "field 'mClearPwdIv1'");
    view = finder.findRequiredView(source, R.id.StrongLl1_register_fragment_3_reset_pwd, "field 'mStrongLl1'");
    target.mStrongLl1 = finder.castView(view, R.id.StrongLl1_register_fragment_3_reset_pwd, "field 'mStrongLl1'");
    view = finder.findRequiredView(source, R.id.MediumLl1_register_fragment_3_reset_pwd, "field 'mMediumLl1'");
    target.mMediumLl1 = finder.castView(view, R.id.MediumLl1_register_fragment_3_reset_pwd, "field 'mMediumLl1'");
    view = finder.findRequiredView(source, R.id.WeakLl1_register_fragment_3_reset_pwd, "field 'mWeakLl1'");
    target.mWeakLl1 = finder.castView(view, R.id.WeakLl1_register_fragment_3_reset_pwd, "field 'mWeakLl1'");
    view = finder.findRequiredView(source, R.id.StrongLl_register_fragment_3_reset_pwd, "field 'mStrongLl'");
    target.mStrongLl = finder.castView(view, R.id.StrongLl_register_fragment_3_reset_pwd, "field 'mStrongLl'");
    view = finder.findRequiredView(source, R.id.MediumLl_register_fragment_3_reset_pwd, "field 'mMediumLl'");
    target.mMediumLl = finder.castView(view, R.id.MediumLl_register_fragment_3_reset_pwd, "field 'mMediumLl'");
    view = finder.findRequiredView(source, R.id.WeakLl_register_fragment_3_reset_pwd, "field 'mWeakLl'");
    target.mWeakLl = finder.castView(view, R.id.WeakLl_register_fragment_3_reset_pwd, "field 'mWeakLl'");
    view = finder.findRequiredView(source, R.id.clearPwdIv_register_fragment_3_reset_pwd, "field 'mClearPwdIv'");
    target.mClearPwdIv = finder.castView(view, R.id.clearPwdIv_register_fragment_3_reset_pwd, "field 'mClearPwdIv'");
    view = finder.findRequiredView(source, R.id.mNewPwdAgainEt_register_fragment_3_reset_pwd, "field 'mNewPwdAgainEt'");
    target.mNewPwdAgainEt = finder.castView(view, R.id.mNewPwdAgainEt_register_fragment_3_reset_pwd, "field 'mNewPwdAgainEt'");
    view = finder.findRequiredView(source, R.id.clearPwdIv2_register_fragment_3_reset_pwd, "field 'mClearPwdIv2'");
    target.mClearPwdIv2 = finder.castView(view, R.id.clearPwdIv2_register_fragment_3_reset_pwd, "field 'mClearPwdIv2'");
    view = finder.findRequiredView(source, R.id.StrongLl2_register_fragment_3_reset_pwd, "field 'mStrongLl2'");
    target.mStrongLl2 = finder.castView(view, R.id.StrongLl2_register_fragment_3_reset_pwd, "field 'mStrongLl2'");
    view = finder.findRequiredView(source, R.id.MediumLl2_register_fragment_3_reset_pwd, "field 'mMediumLl2'");
    target.mMediumLl2 = finder.castView(view, R.id.MediumLl2_register_fragment_3_reset_pwd, "field 'mMediumLl2'");
    view = finder.findRequiredView(source, R.id.WeakLl2_register_fragment_3_reset_pwd, "field 'mWeakLl2'");
    target.mWeakLl2 = finder.castView(view, R.id.WeakLl2_register_fragment_3_reset_pwd, "field 'mWeakLl2'");
  }

  /**
   * Clears every field that bind assigned, so the fragment keeps no references to views of a
   * destroyed layout; it runs through ButterKnife.unbind, which the fragment calls in
   * onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mSubmitBtn = null;
    target.mNewPwdEt = null;
    target.mOldPwdEt = null;
    target.mClearPwdIv1 = null;
    target.mStrongLl1 = null;
    target.mMediumLl1 = null;
    target.mWeakLl1 = null;
    target.mStrongLl = null;
    target.mMediumLl = null;
    target.mWeakLl = null;
    target.mClearPwdIv = null;
    target.mNewPwdAgainEt = null;
    target.mClearPwdIv2 = null;
    target.mStrongLl2 = null;
    target.mMediumLl2 = null;
    target.mWeakLl2 = null;
  }
}
