/*
 * Binds the login layout's nine views onto the fragment's package-private fields, casting each to
 * its field's declared type, and clears them again on unbind. Each view is found in the given
 * source by resource id. The quoted field name is passed along with it, for use in the error the
 * finder raises.
 */
package com.welbelia.thailand.cic_asp.fun.login.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

/**
 * The type bound T lets this one binder serve UserLoginFragment and any subclass, writing straight
 * into the fields declared there.
 */
public class UserLoginFragment$$ViewBinder<T extends UserLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so every view listed
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.username_login_fragment_main, "field 'mUserNameEt'");
    target.mUserNameEt = finder.castView(view, R.id.username_login_fragment_main, "field 'mUserNameEt'");
    view = finder.findRequiredView(source, R.id.password_login_fragment_main, "field 'mPasswordEt'");
    target.mPasswordEt = finder.castView(view, R.id.password_login_fragment_main, "field 'mPasswordEt'");
    view = finder.findRequiredView(source, R.id.logoutTv_login_fragment_main, "field 'mLoginBtn'");
    target.mLoginBtn = finder.castView(view, R.id.logoutTv_login_fragment_main, "field 'mLoginBtn'");
    view = finder.findRequiredView(source, R.id.login_close_image_login_fragment_main, "field 'mCloseIv'");
    target.mCloseIv = finder.castView(view, R.id.login_close_image_login_fragment_main, "field 'mCloseIv'");
    view = finder.findRequiredView(source, R.id.forget_password_login_fragment_main, "field 'mForgetPassword'");
    target.mForgetPassword = finder.castView(view, R.id.forget_password_login_fragment_main, "field 'mForgetPassword'");
    view = finder.findRequiredView(source, R.id.remember_username_login_fragment_main, "field 'mRememberUserName'");
    target.mRememberUserName = finder.castView(view, R.id.remember_username_login_fragment_main, "field 'mRememberUserName'");
    view = finder.findRequiredView(source, R.id.remember_password_login_fragment_main, "field 'mRememberPassWord'");
    target.mRememberPassWord = finder.castView(view, R.id.remember_password_login_fragment_main, "field 'mRememberPassWord'");
    view = finder.findRequiredView(source, R.id.login_tips_login_fragment_main, "field 'mLoginTipsTv'");
    target.mLoginTipsTv = finder.castView(view, R.id.login_tips_login_fragment_main, "field 'mLoginTipsTv'");
    // mRegisterTv is declared as a plain View, so no castView step is needed and any view type at
    // this id is accepted.
    view = finder.findRequiredView(source, R.id.registerTv_login_fragment_main, "field 'mRegisterTv'");
    target.mRegisterTv = view;
  }

  @Override
  public void unbind(T target) {
    // All nine fields are nulled so the fragment holds no view references once its view hierarchy
    // is destroyed.
    target.mUserNameEt = null;
    target.mPasswordEt = null;
    target.mLoginBtn = null;
    target.mCloseIv = null;
    target.mForgetPassword = null;
    target.mRememberUserName = null;
    target.mRememberPassWord = null;
    target.mLoginTipsTv = null;
    target.mRegisterTv = null;
  }
}
