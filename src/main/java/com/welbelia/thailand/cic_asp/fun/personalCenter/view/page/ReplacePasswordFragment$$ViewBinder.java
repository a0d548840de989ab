/*
 * Binds the four widgets of the replace-password page: the old-password, new-password and
 * confirm-password fields and the submit button. bind looks up each view by resource id as a
 * required view, which fails if any id is missing from the inflated layout. It then casts each
 * view to its field's type and assigns it to the target. unbind sets all four fields to null so
 * the fragment does not keep widgets from a destroyed view.
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class ReplacePasswordFragment$$ViewBinder<T extends ReplacePasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so a failed lookup or cast reports which
    // field it was.
    view = finder.findRequiredView(source, R.id.oldPasswordTv_personal_center_fragment_replace_password, "field 'mUserPassword'");
    target.mUserPassword = finder.castView(view, R.id.oldPasswordTv_personal_center_fragment_replace_password, "field 'mUserPassword'");
    view = finder.findRequiredView(source, R.id.newPasswordTv_personal_center_fragment_replace_password, "field 'mNewPassword'");
    target.mNewPassword = finder.castView(view, R.id.newPasswordTv_personal_center_fragment_replace_password, "field 'mNewPassword'");
    view = finder.findRequiredView(source, R.id.newPasswordAgainTv_personal_center_fragment_replace_password, "field 'mNewPasswordAgain'");
    target.mNewPasswordAgain = finder.castView(view, R.id.newPasswordAgainTv_personal_center_fragment_replace_password, "field 'mNewPasswordAgain'");
    view = finder.findRequiredView(source, R.id.SubmitBtn_personal_center_fragment_replace_password, "field 'mSubmitBtn'");
    target.mSubmitBtn = finder.castView(view, R.id.SubmitBtn_personal_center_fragment_replace_password, "field 'mSubmitBtn'");
  }

  @Override
  public void unbind(T target) {
    // These are cleared in the same order they are bound. After this call, any access to them
    // before the next bind sees null.
    target.mUserPassword = null;
    target.mNewPassword = null;
    target.mNewPasswordAgain = null;
    target.mSubmitBtn = null;
  }
}
