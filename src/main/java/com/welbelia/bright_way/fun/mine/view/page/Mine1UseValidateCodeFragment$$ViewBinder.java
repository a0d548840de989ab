/*
 * Copies the next button and the email field of a Mine1UseValidateCodeFragment out of an inflated
 * layout into the fragment's fields, and sets both fields back to null when the fragment unbinds.
 */
package com.welbelia.bright_way.fun.mine.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

// Generated code from Butter Knife. Do not modify!
public class Mine1UseValidateCodeFragment$$ViewBinder<T extends Mine1UseValidateCodeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup pairs a layout id with a field; the quoted text names that field in the error
   * Butter Knife raises when the id is not in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_use_validate_code_next_btn, "field 'mNextBtn'");
    target.mNextBtn = finder.castView(view, R.id.register_use_validate_code_next_btn, "field 'mNextBtn'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
  }

  @Override public void unbind(T target) {
    target.mNextBtn = null;
    target.etEmail = null;
  }
}
