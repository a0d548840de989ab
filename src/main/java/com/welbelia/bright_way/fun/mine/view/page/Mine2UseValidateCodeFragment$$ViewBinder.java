/*
 * Looks up the next button, resend button, tips text and code input of a
 * Mine2UseValidateCodeFragment in its inflated layout and stores them in the fragment's fields.
 * Unbinding sets all four fields back to null.
 */
package com.welbelia.bright_way.fun.mine.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.bright_way.fun.mine.view.widget.PasswordInput;

// Generated code from Butter Knife. Do not modify!
public class Mine2UseValidateCodeFragment$$ViewBinder<T extends Mine2UseValidateCodeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * All four views are required, so a layout missing any of these ids fails at bind time, and the
   * quoted field name appears in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_use_validate_code_next_btn, "field 'mNextBtn'");
    target.mNextBtn = finder.castView(view, R.id.register_use_validate_code_next_btn, "field 'mNextBtn'");
    view = finder.findRequiredView(source, R.id.resendBtn_validate_code_next_btn, "field 'mResendBtn'");
    target.mResendBtn = finder.castView(view, R.id.resendBtn_validate_code_next_btn, "field 'mResendBtn'");
    view = finder.findRequiredView(source, R.id.verificatioCodeTipsTv_register_fragment_2_use_validate_code, "field 'mVerificatioCodeTipsTv'");
    target.mVerificatioCodeTipsTv = finder.castView(view, R.id.verificatioCodeTipsTv_register_fragment_2_use_validate_code, "field 'mVerificatioCodeTipsTv'");
    view = finder.findRequiredView(source, R.id.PasswordInput_register_fragment_use_validate_code, "field 'mPasswordInput'");
    target.mPasswordInput = finder.castView(view, R.id.PasswordInput_register_fragment_use_validate_code, "field 'mPasswordInput'");
  }

  /**
   * Clearing the fields lets the fragment outlive its view without keeping the old widgets
   * reachable.
   */
  @Override public void unbind(T target) {
    target.mNextBtn = null;
    target.mResendBtn = null;
    target.mVerificatioCodeTipsTv = null;
    target.mPasswordInput = null;
  }
}
