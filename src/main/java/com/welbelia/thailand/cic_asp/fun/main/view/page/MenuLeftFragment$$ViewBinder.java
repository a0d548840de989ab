/*
 * Binds MenuLeftFragment's annotated view fields to the views of its inflated layout, and clears
 * them again. bind looks up each id through the ButterKnife Finder on the given source. It uses
 * the required-view lookup, so an absent id fails at bind time with the field name in the message,
 * and it casts to the field's declared type wherever that type is narrower than View. unbind sets
 * the same eleven fields back to null. ButterKnife.bind and ButterKnife.unbind in the fragment are
 * the calls that reach this class.
 */
package com.welbelia.thailand.cic_asp.fun.main.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

/**
 * T is bounded by MenuLeftFragment, so bind can assign the fragment's package-visible fields
 * directly.
 */
public class MenuLeftFragment$$ViewBinder<T extends MenuLeftFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string names the field in the error raised when the id is not found in
        // source.
        target.mMyStampsLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.myStamps_main_fragment_left_menu, "field 'mMyStampsLl'"), R.id.myStamps_main_fragment_left_menu, "field 'mMyStampsLl'");
        // castView checks the found view against LinearLayout and fails with the same description
        // on a mismatch.
        target.mInboxMsgLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.InboxMsgRl_main_fragment_home, "field 'mInboxMsgLl'"), R.id.InboxMsgRl_main_fragment_home, "field 'mInboxMsgLl'");
        target.mInboxMsgTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.InboxMsgTv_main_fragment_home, "field 'mInboxMsgTv'"), R.id.InboxMsgTv_main_fragment_home, "field 'mInboxMsgTv'");
        // mContactUs, mSetting and mLogout are plain View fields, so they take no castView check.
        target.mContactUs = (View) finder.findRequiredView(source, R.id.contactUsLl_main_fragment_left_menu, "field 'mContactUs'");
        target.mSetting = (View) finder.findRequiredView(source, R.id.setting_main_fragment_left_menu, "field 'mSetting'");
        target.mLogout = (View) finder.findRequiredView(source, R.id.logoutTv_main_fragment_left_menu, "field 'mLogout'");
        target.mUserAvatarIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.userAvatarIv_main_fragment_left_menu, "field 'mUserAvatarIv'"), R.id.userAvatarIv_main_fragment_left_menu, "field 'mUserAvatarIv'");
        target.mUserNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.userNameTv_main_fragment_left_menu, "field 'mUserNameTv'"), R.id.userNameTv_main_fragment_left_menu, "field 'mUserNameTv'");
        target.mQaLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.QaLl_main_fragment_left_menu, "field 'mQaLl'"), R.id.QaLl_main_fragment_left_menu, "field 'mQaLl'");
        target.mRegulationPolicyLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.RegulationPolicyLl_main_fragment_left_menu, "field 'mRegulationPolicyLl'"), R.id.RegulationPolicyLl_main_fragment_left_menu, "field 'mRegulationPolicyLl'");
        target.mUriRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.uriRl_main_fragment_left_menu, "field 'mUriRl'"), R.id.uriRl_main_fragment_left_menu, "field 'mUriRl'");
    }

    @Override
    public void unbind(T target) {
        // Every field bound above is nulled, so the fragment drops its references to the destroyed
        // view tree; the fragment reaches this from onDestroyView.
        target.mMyStampsLl = null;
        target.mInboxMsgLl = null;
        target.mInboxMsgTv = null;
        target.mContactUs = null;
        target.mSetting = null;
        target.mLogout = null;
        target.mUserAvatarIv = null;
        target.mUserNameTv = null;
        target.mQaLl = null;
        target.mRegulationPolicyLl = null;
        target.mUriRl = null;
    }
}
