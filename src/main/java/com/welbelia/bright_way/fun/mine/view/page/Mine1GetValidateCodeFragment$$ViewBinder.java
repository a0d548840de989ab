/*
 * Binds Mine1GetValidateCodeFragment's five widgets from its layout through Butter Knife: the
 * email, user name and telephone fields, the send button and the login tip. unbind nulls all five,
 * so the fragment drops its references to the destroyed view.
 */
package com.welbelia.bright_way.fun.mine.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

// Generated code from Butter Knife. Do not modify!
public class Mine1GetValidateCodeFragment$$ViewBinder<T extends Mine1GetValidateCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails, quoting the field name, if its id is missing, so every one of
    // these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.emailEt_register_fragment_1get_validate_code, "field 'mEmailEt'");
    target.mEmailEt = finder.castView(view, R.id.emailEt_register_fragment_1get_validate_code, "field 'mEmailEt'");
    view = finder.findRequiredView(source, R.id.mUserNameEt_register_fragment_1get_validate_code, "field 'mUserNameEt'");
    target.mUserNameEt = finder.castView(view, R.id.mUserNameEt_register_fragment_1get_validate_code, "field 'mUserNameEt'");
    view = finder.findRequiredView(source, R.id.register_page1_send_email_btn, "field 'mSendEmailBtn'");
    target.mSendEmailBtn = finder.castView(view, R.id.register_page1_send_email_btn, "field 'mSendEmailBtn'");
    view = finder.findRequiredView(source, R.id.loginTipsTv_register_fragment_1get_validate_code, "field 'mLoginTipsTv'");
    // No castView here, because mLoginTipsTv is declared as a plain View and only receives a click
    // listener.
    target.mLoginTipsTv = view;
    // The field named mTelephoneTv is cast to the fragment's EditText type.
    view = finder.findRequiredView(source, R.id.telephoneEt_register_fragment_1get_validate_code, "field 'mTelephoneTv'");
    target.mTelephoneTv = finder.castView(view, R.id.telephoneEt_register_fragment_1get_validate_code, "field 'mTelephoneTv'");
  }

  /**
   * After this, the listeners set up by the fragment would find these fields null.
   */
  @Override public void unbind(T target) {
    target.mEmailEt = null;
    target.mUserNameEt = null;
    target.mSendEmailBtn = null;
    target.mLoginTipsTv = null;
    target.mTelephoneTv = null;
  }
}
