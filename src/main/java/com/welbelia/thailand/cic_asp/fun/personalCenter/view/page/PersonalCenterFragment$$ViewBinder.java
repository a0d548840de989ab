/*
 * Copies the views of the account page layout into the matching fields of a
 * PersonalCenterFragment, and clears them again later. bind looks up each view by its id in the
 * inflated root and casts it to the field's type. unbind sets the same eight fields back to null,
 * so the fragment must not use them after unbinding.
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

/**
 * T may be PersonalCenterFragment or a subclass, so this class in the same package can set that
 * fragment's package-private view fields directly.
 */
public class PersonalCenterFragment$$ViewBinder<T extends PersonalCenterFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each pair first finds the view and fails with the quoted field name in the message when
        // the id is absent. It then casts the view to the field type, which is an ImageView for
        // mUserPicture and a TextView for the rest.
        view = finder.findRequiredView(source, R.id.userNameTv_personal_center_fragment_main, "field 'mUserName'");
        target.mUserName = finder.castView(view, R.id.userNameTv_personal_center_fragment_main, "field 'mUserName'");
        view = finder.findRequiredView(source, R.id.levelTypeNameTv_personal_center_fragment_main, "field 'mLevelType'");
        target.mLevelType = finder.castView(view, R.id.levelTypeNameTv_personal_center_fragment_main, "field 'mLevelType'");
        view = finder.findRequiredView(source, R.id.userAvatarIv_personal_center_fragment_main, "field 'mUserPicture'");
        target.mUserPicture = finder.castView(view, R.id.userAvatarIv_personal_center_fragment_main, "field 'mUserPicture'");
        view = finder.findRequiredView(source, R.id.my_qr_code, "field 'mMyQrCode'");
        target.mMyQrCode = finder.castView(view, R.id.my_qr_code, "field 'mMyQrCode'");
        view = finder.findRequiredView(source, R.id.reset_passord, "field 'mResetPassord'");
        target.mResetPassord = finder.castView(view, R.id.reset_passord, "field 'mResetPassord'");
        view = finder.findRequiredView(source, R.id.logoutTv_personal_center_fragment_main, "field 'mLogout'");
        target.mLogout = finder.castView(view, R.id.logoutTv_personal_center_fragment_main, "field 'mLogout'");
        view = finder.findRequiredView(source, R.id.disclaimer_privacy_policy, "field 'mdisclaimerPrivacyPolicy'");
        target.mdisclaimerPrivacyPolicy = finder.castView(view, R.id.disclaimer_privacy_policy, "field 'mdisclaimerPrivacyPolicy'");
        view = finder.findRequiredView(source, R.id.versionStringTv_personal_center_fragment_main, "field 'mVersionString'");
        target.mVersionString = finder.castView(view, R.id.versionStringTv_personal_center_fragment_main, "field 'mVersionString'");
    }

    /**
     * Clears the same fields that bind sets, one by one. This list must change along with bind
     * whenever a view is added or removed.
     */
    @Override
    public void unbind(T target) {
        target.mUserName = null;
        target.mLevelType = null;
        target.mUserPicture = null;
        target.mMyQrCode = null;
        target.mResetPassord = null;
        target.mLogout = null;
        target.mdisclaimerPrivacyPolicy = null;
        target.mVersionString = null;
    }
}
