/*
 * Wires the register fragment's eleven view fields to views in its inflated layout and clears them
 * again. bind looks up each field's view by id in the source and casts it to the field's declared
 * type. unbind sets every one of those fields back to null, so views are not kept after the
 * fragment's view is gone.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class NaRegisterFragment$$ViewBinder<T extends NaRegisterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, so a layout without one of these ids makes
   * binding fail instead of leaving the field null; the quoted field name is the label the finder
   * uses in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local view variable is reused for every lookup; each cast into a field happens
    // right after its own lookup.
    view = finder.findRequiredView(source, R.id.na_register_title_of_activity_tv, "field 'mTitleOfActivityTv'");
    target.mTitleOfActivityTv = finder.castView(view, R.id.na_register_title_of_activity_tv, "field 'mTitleOfActivityTv'");
    view = finder.findRequiredView(source, R.id.na_register_first_name_et, "field 'mFirstNameEt'");
    target.mFirstNameEt = finder.castView(view, R.id.na_register_first_name_et, "field 'mFirstNameEt'");
    view = finder.findRequiredView(source, R.id.na_register_last_name_et, "field 'mLastNameEt'");
    target.mLastNameEt = finder.castView(view, R.id.na_register_last_name_et, "field 'mLastNameEt'");
    view = finder.findRequiredView(source, R.id.na_register_contact_number_et, "field 'mContactNumberEt'");
    target.mContactNumberEt = finder.castView(view, R.id.na_register_contact_number_et, "field 'mContactNumberEt'");
    view = finder.findRequiredView(source, R.id.na_register_email_et, "field 'mEmailEt'");
    target.mEmailEt = finder.castView(view, R.id.na_register_email_et, "field 'mEmailEt'");
    view = finder.findRequiredView(source, R.id.na_register_number_of_participants_et, "field 'mNumberOfParticipantsEt'");
    target.mNumberOfParticipantsEt = finder.castView(view, R.id.na_register_number_of_participants_et, "field 'mNumberOfParticipantsEt'");
    view = finder.findRequiredView(source, R.id.na_register_company_name_et, "field 'mCompanyNameEt'");
    target.mCompanyNameEt = finder.castView(view, R.id.na_register_company_name_et, "field 'mCompanyNameEt'");
    view = finder.findRequiredView(source, R.id.na_register_membership_card_number_et, "field 'mMembershipCardNumberEt'");
    target.mMembershipCardNumberEt = finder.castView(view, R.id.na_register_membership_card_number_et, "field 'mMembershipCardNumberEt'");
    view = finder.findRequiredView(source, R.id.na_register_remarks_et, "field 'mRemarksEt'");
    target.mRemarksEt = finder.castView(view, R.id.na_register_remarks_et, "field 'mRemarksEt'");
    // This counter text view is later updated by the fragment's remarks listener to show the byte
    // count, such as "37/100".
    view = finder.findRequiredView(source, R.id.na_register_remark_limit_cnt_tv, "field 'mRemarkLimitCntTv'");
    target.mRemarkLimitCntTv = finder.castView(view, R.id.na_register_remark_limit_cnt_tv, "field 'mRemarkLimitCntTv'");
    view = finder.findRequiredView(source, R.id.na_register_submit_btn, "field 'mSubmitBtn'");
    target.mSubmitBtn = finder.castView(view, R.id.na_register_submit_btn, "field 'mSubmitBtn'");
  }

  /**
   * Nulls exactly the fields that bind assigned; a field added to bind without a matching line
   * here would keep its view after unbind.
   */
  @Override public void unbind(T target) {
    target.mTitleOfActivityTv = null;
    target.mFirstNameEt = null;
    target.mLastNameEt = null;
    target.mContactNumberEt = null;
    target.mEmailEt = null;
    target.mNumberOfParticipantsEt = null;
    target.mCompanyNameEt = null;
    target.mMembershipCardNumberEt = null;
    target.mRemarksEt = null;
    target.mRemarkLimitCntTv = null;
    target.mSubmitBtn = null;
  }
}
