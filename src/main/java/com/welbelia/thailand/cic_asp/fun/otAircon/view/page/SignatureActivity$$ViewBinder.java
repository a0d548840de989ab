/*
 * Binds four views of a SignatureActivity from its layout into the activity's fields, and later
 * releases them. bind looks up each id in source through the Finder and casts the view to the
 * field's type. It uses the required lookup, so a missing id is reported with the quoted field
 * name. unbind sets the same four fields to null.
 */
package com.welbelia.thailand.cic_asp.fun.otAircon.view.page;

import butterknife.ButterKnife;

/**
 * SignatureActivity 的view的 Binding
 */
public class SignatureActivity$$ViewBinder<T extends SignatureActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The id and field name are passed to both the lookup and the cast, so an error from
        // either step names the same id and field.
        target.mSignaturePad = finder.castView(
                (android.view.View) finder.findRequiredView(
                        source,
                        com.welbelia.awc.awcconnext.R.id.SignaturePad_ot_request_activity_signature,
                        "field 'mSignaturePad'"),
                com.welbelia.awc.awcconnext.R.id.SignaturePad_ot_request_activity_signature,
                "field 'mSignaturePad'");

        target.mClearBtn = finder.castView(
                (android.view.View) finder.findRequiredView(
                        source,
                        com.welbelia.awc.awcconnext.R.id.ClearBtn_pub_activity_signature,
                        "field 'mClearBtn'"),
                com.welbelia.awc.awcconnext.R.id.ClearBtn_pub_activity_signature,
                "field 'mClearBtn'");

        target.mSubmitBtn = finder.castView(
                (android.view.View) finder.findRequiredView(
                        source,
                        com.welbelia.awc.awcconnext.R.id.SubmitBtn_pub_activity_signature,
                        "field 'mSubmitBtn'"),
                com.welbelia.awc.awcconnext.R.id.SubmitBtn_pub_activity_signature,
                "field 'mSubmitBtn'");

        target.mBtnLl = finder.castView(
                (android.view.View) finder.findRequiredView(
                        source,
                        com.welbelia.awc.awcconnext.R.id.BtnLl_pub_activity_signature,
                        "field 'mBtnLl'"),
                com.welbelia.awc.awcconnext.R.id.BtnLl_pub_activity_signature,
                "field 'mBtnLl'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, the activity's listeners that touch these fields would see null, so unbind
        // belongs only at the end of the activity's use of its views.
        target.mSignaturePad = null;
        target.mClearBtn = null;
        target.mSubmitBtn = null;
        target.mBtnLl = null;
    }
}
