/*
 * Connects the fragment's view fields to the views inside the inflated layout, and disconnects
 * them again. bind looks up each view by resource id and casts it to the field's type.
 * ButterKnife's findRequiredView throws if the id is absent, and its castView throws if the view
 * has another class; both use the quoted field description in the error. unbind sets all nine
 * fields back to null, so the fragment keeps no references to a destroyed view hierarchy.
 */
package com.welbelia.thailand.cic_asp.fun.otAircon.view.page;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.utils.view.EditTextByBytes;

public class OtRequestEditorDetail1Fragment$$ViewBinder<T extends OtRequestEditorDetail1Fragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // The id and the field description appear twice in each line: once for the lookup and once
        // for the cast, so that a failure at either step names the same field.
        target.mNestedScrollView = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.Sv_ot_request_fragment_editor_detail1, "field 'mNestedScrollView'"), R.id.Sv_ot_request_fragment_editor_detail1, "field 'mNestedScrollView'");
        target.mBuildingTypeSpinner = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.ReportingTypeSpinner_ot_request_fragment_editor_detail1, "field 'mBuildingTypeSpinner'"), R.id.ReportingTypeSpinner_ot_request_fragment_editor_detail1, "field 'mBuildingTypeSpinner'");
        // The field is typed as the custom EditTextByBytes, so the layout must declare that class
        // at this id or castView fails.
        target.mRemarksEt = (EditTextByBytes) finder.castView((View) finder.findRequiredView(source, R.id.RemarksEt_ot_request_fragment_editor_detail1, "field 'mRemarksEt'"), R.id.RemarksEt_ot_request_fragment_editor_detail1, "field 'mRemarksEt'");
        target.mRemarksTipsTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.descriptionTipsTv_ot_request_fragment_editor_detail1, "field 'mRemarksTipsTv'"), R.id.descriptionTipsTv_ot_request_fragment_editor_detail1, "field 'mRemarksTipsTv'");
        target.mNextBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.NextBtn_ot_request_fragment_editor_detail1, "field 'mNextBtn'"), R.id.NextBtn_ot_request_fragment_editor_detail1, "field 'mNextBtn'");
        // mCompanyEt is cast only as TextView, so the layout may declare any TextView subclass
        // here.
        target.mCompanyEt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.CompanyEt_ot_request_fragment_editor_detail1, "field 'mCompanyEt'"), R.id.CompanyEt_ot_request_fragment_editor_detail1, "field 'mCompanyEt'");
        target.mUnitEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.UnitEt_ot_request_fragment_editor_detail1, "field 'mUnitEt'"), R.id.UnitEt_ot_request_fragment_editor_detail1, "field 'mUnitEt'");
        target.mStartTimeEt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.StartTimeEt_ot_request_fragment_editor_detail1, "field 'mStartTimeEt'"), R.id.StartTimeEt_ot_request_fragment_editor_detail1, "field 'mStartTimeEt'");
        target.mEndTimeEt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.EndTimeEt_ot_request_fragment_editor_detail1, "field 'mEndTimeEt'"), R.id.EndTimeEt_ot_request_fragment_editor_detail1, "field 'mEndTimeEt'");
    }

    @Override
    public void unbind(T target) {
        // This must run after the fragment has read anything it needs from these views;
        // OtRequestEditorDetail1Fragment.onDestroyView reads the scroll offset before calling
        // unbind.
        target.mNestedScrollView = null;
        target.mBuildingTypeSpinner = null;
        target.mRemarksEt = null;
        target.mRemarksTipsTv = null;
        target.mNextBtn = null;
        target.mCompanyEt = null;
        target.mUnitEt = null;
        target.mStartTimeEt = null;
        target.mEndTimeEt = null;
    }
}
