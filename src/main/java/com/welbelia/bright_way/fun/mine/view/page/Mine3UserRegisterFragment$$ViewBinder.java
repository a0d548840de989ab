/*
 * Copies view references from the inflated layout into the six view fields of the new-password
 * page. bind looks up each id, casts the view to the field's declared type and stores it, and
 * unbind clears the same fields. ButterKnife.bind and ButterKnife.unbind in the page drive these
 * two methods.
 */
package com.welbelia.bright_way.fun.mine.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class Mine3UserRegisterFragment$$ViewBinder<T extends Mine3UserRegisterFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: if the layout lacks the id, ButterKnife fails and names the
        // quoted field. castView fails the same way if the view's class does not fit the field.
        view = finder.findRequiredView(source, R.id.register_reset_pwd_new_pwd_et, "field 'mNewPwdEt'");
        target.mNewPwdEt = finder.castView(view, R.id.register_reset_pwd_new_pwd_et, "field 'mNewPwdEt'");

        view = finder.findRequiredView(source, R.id.register_reset_pwd_submit_btn, "field 'mSubmitBtn'");
        target.mSubmitBtn = finder.castView(view, R.id.register_reset_pwd_submit_btn, "field 'mSubmitBtn'");

        view = finder.findRequiredView(source, R.id.StrongLl_register_fragment_3user_register, "field 'mStrongLl'");
        target.mStrongLl = finder.castView(view, R.id.StrongLl_register_fragment_3user_register, "field 'mStrongLl'");

        view = finder.findRequiredView(source, R.id.MediumLl_register_fragment_3user_register, "field 'mMediumLl'");
        target.mMediumLl = finder.castView(view, R.id.MediumLl_register_fragment_3user_register, "field 'mMediumLl'");

        view = finder.findRequiredView(source, R.id.WeakLl_register_fragment_3user_register, "field 'mWeakLl'");
        target.mWeakLl = finder.castView(view, R.id.WeakLl_register_fragment_3user_register, "field 'mWeakLl'");

        view = finder.findRequiredView(source, R.id.clearPwdIv_register_fragment_3user_register, "field 'mClearPwdIv'");
        target.mClearPwdIv = finder.castView(view, R.id.clearPwdIv_register_fragment_3user_register, "field 'mClearPwdIv'");

    }

    /**
     * Nulling every field that bind set lets the fragment drop its views once its view hierarchy
     * is destroyed. Any field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.mNewPwdEt = null;
        target.mSubmitBtn = null;
        target.mStrongLl = null;
        target.mMediumLl = null;
        target.mWeakLl = null;
        target.mClearPwdIv = null;
    }
}
