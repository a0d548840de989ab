/*
 * Connects each view field of OtRequestDetailFragment to its view in an inflated layout, and later
 * drops those references. bind walks a fixed list of 39 IDs. For each ID it asks the Butter Knife
 * Finder for the view under source, casts it to the field's declared type and stores it on target.
 * unbind sets the same 39 fields back to null. The fragment drives both through ButterKnife.bind
 * during view setup and ButterKnife.unbind in onDestroyView, so the fields are only usable between
 * those calls.
 */
package com.welbelia.thailand.cic_asp.fun.otAircon.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

// Generated code from Butter Knife. Do not modify!
public class OtRequestDetailFragment$$ViewBinder<T extends OtRequestDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls. findRequiredView looks the ID up under source and fails with an
   * error built from the quoted description if the view is absent. castView then converts the view
   * to the field's type, inferred from the assignment, and fails the same way if the view is of
   * another class. A layout missing any one of these IDs therefore stops binding at that field
   * instead of leaving it null, while fields assigned before the failure stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to castView for the next field.
    View view;
    // The empty-state and fail-state text views come first; in the fragment both share one
    // listener that reloads the detail when tapped.
    view = finder.findRequiredView(source, R.id.emptyTv_ot_request_fragment_detail, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.emptyTv_ot_request_fragment_detail, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_ot_request_fragment_detail, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_ot_request_fragment_detail, "field 'mFailTv'");
    // The fragment selects this ViewAnimator's children by index: 0 content, 1 loading, 2 empty, 3
    // fail.
    view = finder.findRequiredView(source, R.id.viewAnimator_ot_request_fragment_detail, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_ot_request_fragment_detail, "field 'mViewAnimator'");
    // The fragment clears this spinner at once on pull and reloads through its presenter instead.
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_ot_request_fragment_detail, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout_ot_request_fragment_detail, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.StatusTv_ot_request_fragment_detail, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.StatusTv_ot_request_fragment_detail, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.TimeOfReceiptReceivedTv_ot_request_fragment_detail, "field 'mTimeOfReceiptReceivedTv'");
    target.mTimeOfReceiptReceivedTv = finder.castView(view, R.id.TimeOfReceiptReceivedTv_ot_request_fragment_detail, "field 'mTimeOfReceiptReceivedTv'");
    // This ID and ReceivedAndArranged further down are different views: this one sits in the
    // acknowledged block, the other in the action block, and the fragment fills both from the same
    // technician value.
    view = finder.findRequiredView(source, R.id.ReceivedAndArrangedByTechnician_ot_request_fragment_detail, "field 'mReceivedAndArrangedByTechnician'");
    target.mReceivedAndArrangedByTechnician = finder.castView(view, R.id.ReceivedAndArrangedByTechnician_ot_request_fragment_detail, "field 'mReceivedAndArrangedByTechnician'");
    // LinearLayout blocks such as this one are shown or hidden whole; the fragment only fills
    // their child text views when the block is visible.
    view = finder.findRequiredView(source, R.id.AcknownledgedLl_ot_request_fragment_detail, "field 'mAcknownledgedLl'");
    target.mAcknownledgedLl = finder.castView(view, R.id.AcknownledgedLl_ot_request_fragment_detail, "field 'mAcknownledgedLl'");
    view = finder.findRequiredView(source, R.id.ApplicationDetailsLl_ot_request_fragment_detail, "field 'mApplicationDetailsLl'");
    target.mApplicationDetailsLl = finder.castView(view, R.id.ApplicationDetailsLl_ot_request_fragment_detail, "field 'mApplicationDetailsLl'");
    view = finder.findRequiredView(source, R.id.NoTv_ot_request_fragment_detail, "field 'mNoTv'");
    target.mNoTv = finder.castView(view, R.id.NoTv_ot_request_fragment_detail, "field 'mNoTv'");
    view = finder.findRequiredView(source, R.id.TimeTitleTv_ot_request_fragment_detail, "field 'mTimeTitleTv'");
    target.mTimeTitleTv = finder.castView(view, R.id.TimeTitleTv_ot_request_fragment_detail, "field 'mTimeTitleTv'");
    view = finder.findRequiredView(source, R.id.TimeOfApplicationTv_ot_request_fragment_detail, "field 'mTimeOfApplicationTv'");
    target.mTimeOfApplicationTv = finder.castView(view, R.id.TimeOfApplicationTv_ot_request_fragment_detail, "field 'mTimeOfApplicationTv'");
    view = finder.findRequiredView(source, R.id.BuildingTv_ot_request_fragment_detail, "field 'mBuildingTv'");
    target.mBuildingTv = finder.castView(view, R.id.BuildingTv_ot_request_fragment_detail, "field 'mBuildingTv'");
    view = finder.findRequiredView(source, R.id.CompanyTv_ot_request_fragment_detail, "field 'mCompanyTv'");
    target.mCompanyTv = finder.castView(view, R.id.CompanyTv_ot_request_fragment_detail, "field 'mCompanyTv'");
    view = finder.findRequiredView(source, R.id.UnitNoFloorTv_ot_request_fragment_detail, "field 'mUnitNoFloorTv'");
    target.mUnitNoFloorTv = finder.castView(view, R.id.UnitNoFloorTv_ot_request_fragment_detail, "field 'mUnitNoFloorTv'");
    view = finder.findRequiredView(source, R.id.DateHourPeriodTv_ot_request_fragment_detail, "field 'mDateHourPeriodTv'");
    target.mDateHourPeriodTv = finder.castView(view, R.id.DateHourPeriodTv_ot_request_fragment_detail, "field 'mDateHourPeriodTv'");
    view = finder.findRequiredView(source, R.id.FullNameTv_ot_request_fragment_detail, "field 'mFullNameTv'");
    target.mFullNameTv = finder.castView(view, R.id.FullNameTv_ot_request_fragment_detail, "field 'mFullNameTv'");
    view = finder.findRequiredView(source, R.id.PhoneTv_ot_request_fragment_detail, "field 'mPhoneTv'");
    target.mPhoneTv = finder.castView(view, R.id.PhoneTv_ot_request_fragment_detail, "field 'mPhoneTv'");
    view = finder.findRequiredView(source, R.id.RemarkTv_ot_request_fragment_detail, "field 'mRemarkTv'");
    target.mRemarkTv = finder.castView(view, R.id.RemarkTv_ot_request_fragment_detail, "field 'mRemarkTv'");
    view = finder.findRequiredView(source, R.id.ActionLl_ot_request_fragment_detail, "field 'mActionLl'");
    target.mActionLl = finder.castView(view, R.id.ActionLl_ot_request_fragment_detail, "field 'mActionLl'");
    view = finder.findRequiredView(source, R.id.TimeOfReceiptTv_ot_request_fragment_detail, "field 'mTimeOfReceiptTv'");
    target.mTimeOfReceiptTv = finder.castView(view, R.id.TimeOfReceiptTv_ot_request_fragment_detail, "field 'mTimeOfReceiptTv'");
    view = finder.findRequiredView(source, R.id.ReceivedAndArranged_ot_request_fragment_detail, "field 'mReceivedAndArranged'");
    target.mReceivedAndArranged = finder.castView(view, R.id.ReceivedAndArranged_ot_request_fragment_detail, "field 'mReceivedAndArranged'");
    view = finder.findRequiredView(source, R.id.ActualOtAirHourPeriod_ot_request_fragment_detail, "field 'mActualOtAirHourPeriod'");
    target.mActualOtAirHourPeriod = finder.castView(view, R.id.ActualOtAirHourPeriod_ot_request_fragment_detail, "field 'mActualOtAirHourPeriod'");
    // Field and ID names differ here: the Action-prefixed ID feeds mTotalServiceHour, while the
    // Acceptance-prefixed ID two pairs below feeds mTotalServiceHourTv. The quoted description
    // names the field, not the ID, because it only appears in the error message.
    view = finder.findRequiredView(source, R.id.ActionTotalServiceHour_ot_request_fragment_detail, "field 'mTotalServiceHour'");
    target.mTotalServiceHour = finder.castView(view, R.id.ActionTotalServiceHour_ot_request_fragment_detail, "field 'mTotalServiceHour'");
    view = finder.findRequiredView(source, R.id.AcceptanceLl_ot_request_fragment_detail, "field 'mAcceptanceLl'");
    target.mAcceptanceLl = finder.castView(view, R.id.AcceptanceLl_ot_request_fragment_detail, "field 'mAcceptanceLl'");
    view = finder.findRequiredView(source, R.id.AcceptanceTotalServiceHourTv_ot_request_fragment_detail, "field 'mTotalServiceHourTv'");
    target.mTotalServiceHourTv = finder.castView(view, R.id.AcceptanceTotalServiceHourTv_ot_request_fragment_detail, "field 'mTotalServiceHourTv'");
    view = finder.findRequiredView(source, R.id.TotalServiceArea_ot_request_fragment_detail, "field 'mTotalServiceArea'");
    target.mTotalServiceArea = finder.castView(view, R.id.TotalServiceArea_ot_request_fragment_detail, "field 'mTotalServiceArea'");
    view = finder.findRequiredView(source, R.id.HourlyCharge_ot_request_fragment_detail, "field 'mHourlyCharge'");
    target.mHourlyCharge = finder.castView(view, R.id.HourlyCharge_ot_request_fragment_detail, "field 'mHourlyCharge'");
    view = finder.findRequiredView(source, R.id.MinimumHourlyCharge_ot_request_fragment_detail, "field 'mMinimumHourlyCharge'");
    target.mMinimumHourlyCharge = finder.castView(view, R.id.MinimumHourlyCharge_ot_request_fragment_detail, "field 'mMinimumHourlyCharge'");
    view = finder.findRequiredView(source, R.id.TotalOtAirCharge_ot_request_fragment_detail, "field 'mTotalOtAirCharge'");
    target.mTotalOtAirCharge = finder.castView(view, R.id.TotalOtAirCharge_ot_request_fragment_detail, "field 'mTotalOtAirCharge'");
    view = finder.findRequiredView(source, R.id.SignatureOfApplicantLl_ot_request_fragment_detail, "field 'mSignatureOfApplicantLl'");
    target.mSignatureOfApplicantLl = finder.castView(view, R.id.SignatureOfApplicantLl_ot_request_fragment_detail, "field 'mSignatureOfApplicantLl'");
    // mIv is an ImageView; the fragment loads the applicant's signature image into it and opens a
    // preview when it is tapped.
    view = finder.findRequiredView(source, R.id.Iv_ot_request_fragment_detail, "field 'mIv'");
    target.mIv = finder.castView(view, R.id.Iv_ot_request_fragment_detail, "field 'mIv'");
    view = finder.findRequiredView(source, R.id.ReasonForRejectionLl_ot_request_fragment_detail, "field 'mReasonForRejectionLl'");
    target.mReasonForRejectionLl = finder.castView(view, R.id.ReasonForRejectionLl_ot_request_fragment_detail, "field 'mReasonForRejectionLl'");
    view = finder.findRequiredView(source, R.id.ReasonForRejectionTv_ot_request_fragment_detail, "field 'mReasonForRejectionTv'");
    target.mReasonForRejectionTv = finder.castView(view, R.id.ReasonForRejectionTv_ot_request_fragment_detail, "field 'mReasonForRejectionTv'");
    // This field has no m prefix, and the description string matches that exact name, so renaming
    // the field means changing the assignment and the text together.
    view = finder.findRequiredView(source, R.id.TimeOfReceiptLl_ot_request_fragment_detail, "field 'TimeOfReceiptLl'");
    target.TimeOfReceiptLl = finder.castView(view, R.id.TimeOfReceiptLl_ot_request_fragment_detail, "field 'TimeOfReceiptLl'");
    // The rejection time and technician fields belong to the ReasonForRejection block bound just
    // above.
    view = finder.findRequiredView(source, R.id.TimeOfRejectTv_ot_request_fragment_detail, "field 'mTimeOfRejectTv'");
    target.mTimeOfRejectTv = finder.castView(view, R.id.TimeOfRejectTv_ot_request_fragment_detail, "field 'mTimeOfRejectTv'");
    view = finder.findRequiredView(source, R.id.RejectedByTechnician_ot_request_fragment_detail, "field 'mRejectedByTechnicianTv'");
    target.mRejectedByTechnicianTv = finder.castView(view, R.id.RejectedByTechnician_ot_request_fragment_detail, "field 'mRejectedByTechnicianTv'");
    // The two buttons are bound last; the fragment attaches debounced click listeners to them
    // after binding and toggles their visibility from presenter flags.
    view = finder.findRequiredView(source, R.id.TenantCancelBtn_ot_request_fragment_detail, "field 'mTenantCancelBtn'");
    target.mTenantCancelBtn = finder.castView(view, R.id.TenantCancelBtn_ot_request_fragment_detail, "field 'mTenantCancelBtn'");
    view = finder.findRequiredView(source, R.id.SignBtn_ot_request_fragment_detail, "field 'mSignBtn'");
    target.mSignBtn = finder.castView(view, R.id.SignBtn_ot_request_fragment_detail, "field 'mSignBtn'");
  }

  /**
   * Nulls the 39 fields in the same order bind assigned them, so the fragment no longer holds
   * views from a destroyed hierarchy. Any use of these fields after this call and before the next
   * bind throws NullPointerException. Listeners already set on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.mEmptyTv = null;
    target.mFailTv = null;
    target.mViewAnimator = null;
    target.mSwipeRefreshLayout = null;
    target.mStatusTv = null;
    target.mTimeOfReceiptReceivedTv = null;
    target.mReceivedAndArrangedByTechnician = null;
    target.mAcknownledgedLl = null;
    target.mApplicationDetailsLl = null;
    target.mNoTv = null;
    target.mTimeTitleTv = null;
    target.mTimeOfApplicationTv = null;
    target.mBuildingTv = null;
    target.mCompanyTv = null;
    target.mUnitNoFloorTv = null;
    target.mDateHourPeriodTv = null;
    target.mFullNameTv = null;
    target.mPhoneTv = null;
    target.mRemarkTv = null;
    target.mActionLl = null;
    target.mTimeOfReceiptTv = null;
    target.mReceivedAndArranged = null;
    target.mActualOtAirHourPeriod = null;
    target.mTotalServiceHour = null;
    target.mAcceptanceLl = null;
    target.mTotalServiceHourTv = null;
    target.mTotalServiceArea = null;
    target.mHourlyCharge = null;
    target.mMinimumHourlyCharge = null;
    target.mTotalOtAirCharge = null;
    target.mSignatureOfApplicantLl = null;
    target.mIv = null;
    target.mReasonForRejectionLl = null;
    target.mReasonForRejectionTv = null;
    target.TimeOfReceiptLl = null;
    target.mTimeOfRejectTv = null;
    target.mRejectedByTechnicianTv = null;
    target.mTenantCancelBtn = null;
    target.mSignBtn = null;
  }
}
