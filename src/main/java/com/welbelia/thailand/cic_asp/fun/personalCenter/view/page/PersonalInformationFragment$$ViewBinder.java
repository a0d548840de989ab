/*
 * Copies the six views of the personal information layout into the fields of a
 * PersonalInformationFragment: two labels, three edit fields and the save button. bind looks up
 * each id in the inflated root and casts the view to the field type. unbind sets the same six
 * fields back to null.
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

/**
 * T covers PersonalInformationFragment and its subclasses, whose package-private fields are set
 * directly.
 */
public class PersonalInformationFragment$$ViewBinder<T extends PersonalInformationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with the quoted field name in its message.
        // castView then matches the view to the TextView, EditText or Button that the field
        // requires.
        view = finder.findRequiredView(source, R.id.userAccountTv_personal_center_fragment_information, "field 'mUserAccount'");
        target.mUserAccount = finder.castView(view, R.id.userAccountTv_personal_center_fragment_information, "field 'mUserAccount'");
        view = finder.findRequiredView(source, R.id.userNameTv_personal_center_fragment_information, "field 'mUserName'");
        target.mUserName = finder.castView(view, R.id.userNameTv_personal_center_fragment_information, "field 'mUserName'");
        view = finder.findRequiredView(source, R.id.nickNameEt_personal_center_fragment_information, "field 'mNickNameEt'");
        target.mNickNameEt = finder.castView(view, R.id.nickNameEt_personal_center_fragment_information, "field 'mNickNameEt'");
        view = finder.findRequiredView(source, R.id.mobilePhoneEt_personal_center_fragment_information, "field 'mMobilePhone'");
        target.mMobilePhone = finder.castView(view, R.id.mobilePhoneEt_personal_center_fragment_information, "field 'mMobilePhone'");
        view = finder.findRequiredView(source, R.id.emailAddressEt_personal_center_fragment_information, "field 'mEmail'");
        target.mEmail = finder.castView(view, R.id.emailAddressEt_personal_center_fragment_information, "field 'mEmail'");
        // This button id ends in _main rather than _information, and it is the id the layout must
        // provide.
        view = finder.findRequiredView(source, R.id.SaveBtn_personal_center_fragment_main, "field 'mSaveBtn'");
        target.mSaveBtn = finder.castView(view, R.id.SaveBtn_personal_center_fragment_main, "field 'mSaveBtn'");
    }

    /**
     * Must list the same fields as bind, so that no field keeps a view after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mUserAccount = null;
        target.mUserName = null;
        target.mNickNameEt = null;
        target.mMobilePhone = null;
        target.mEmail = null;
        target.mSaveBtn = null;
    }
}
