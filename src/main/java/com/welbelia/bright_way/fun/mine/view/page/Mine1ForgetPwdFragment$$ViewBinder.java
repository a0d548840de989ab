/*
 * Binds Mine1ForgetPwdFragment's email field and send button from its inflated layout through
 * Butter Knife, and nulls both on unbind. bind must have run before the fragment reads either
 * field.
 */
package com.welbelia.bright_way.fun.mine.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

// Generated code from Butter Knife. Do not modify!
public class Mine1ForgetPwdFragment$$ViewBinder<T extends Mine1ForgetPwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, so the layout must
    // contain both ids.
    view = finder.findRequiredView(source, R.id.emailEt_register_fragment_1forget_pwd, "field 'mEmailEt'");
    target.mEmailEt = finder.castView(view, R.id.emailEt_register_fragment_1forget_pwd, "field 'mEmailEt'");
    view = finder.findRequiredView(source, R.id.nextBtn_register_fragment_1forget_pwd, "field 'mSendEmailBtn'");
    target.mSendEmailBtn = finder.castView(view, R.id.nextBtn_register_fragment_1forget_pwd, "field 'mSendEmailBtn'");
  }

  /**
   * After this runs, any listener code that touches mEmailEt or mSendEmailBtn would find them
   * null.
   */
  @Override public void unbind(T target) {
    target.mEmailEt = null;
    target.mSendEmailBtn = null;
  }
}
