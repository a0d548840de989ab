/*
 * Looks up the login page's eight views by resource id in the inflated layout and assigns them to
 * the fragment's package-visible fields, then clears those fields again on unbind. bind must run
 * before any of the fields is used, and the fields must not be used after unbind.
 */
package com.welbelia.thailand.cic_asp.fun.login.view.page;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a missing id fails binding with the quoted field
   * description instead of leaving a null field. castView then converts the view to the declared
   * field type and reports the same description if the view is of another class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.password_login_fragment_main, "field 'mEditPassWord'");
    target.mEditPassWord = finder.castView(view, R.id.password_login_fragment_main, "field 'mEditPassWord'");
    view = finder.findRequiredView(source, R.id.username_login_fragment_main, "field 'mEditUserName'");
    target.mEditUserName = finder.castView(view, R.id.username_login_fragment_main, "field 'mEditUserName'");
    // The view under this id is stored as a plain View with no cast, because mBtnLogin is declared
    // as View, so any clickable view type fits.
    view = finder.findRequiredView(source, R.id.logoutTv_login_fragment_main, "field 'mBtnLogin'");
    target.mBtnLogin = view;
    view = finder.findRequiredView(source, R.id.login_close_image_login_fragment_main, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.login_close_image_login_fragment_main, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.forget_password_login_fragment_main, "field 'mForgetPassword'");
    target.mForgetPassword = finder.castView(view, R.id.forget_password_login_fragment_main, "field 'mForgetPassword'");
    view = finder.findRequiredView(source, R.id.remember_username_login_fragment_main, "field 'mRememberUserName'");
    target.mRememberUserName = finder.castView(view, R.id.remember_username_login_fragment_main, "field 'mRememberUserName'");
    view = finder.findRequiredView(source, R.id.remember_password_login_fragment_main, "field 'mRememberPassWord'");
    target.mRememberPassWord = finder.castView(view, R.id.remember_password_login_fragment_main, "field 'mRememberPassWord'");
    view = finder.findRequiredView(source, R.id.login_tips_login_fragment_main, "field 'mLoginTipsTv'");
    target.mLoginTipsTv = finder.castView(view, R.id.login_tips_login_fragment_main, "field 'mLoginTipsTv'");
  }

  /**
   * Nulls every field set in bind so the fragment keeps no reference to a destroyed view tree. Any
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mEditPassWord = null;
    target.mEditUserName = null;
    target.mBtnLogin = null;
    target.mImageView = null;
    target.mForgetPassword = null;
    target.mRememberUserName = null;
    target.mRememberPassWord = null;
    target.mLoginTipsTv = null;
  }
}
