/*
 * Connects the detail fragment's nine TextView fields to the views of an inflated layout and
 * releases them again. bind runs when ButterKnife.bind is called with the fragment and its root
 * view. unbind runs from ButterKnife.unbind, which the fragment calls in onDestroyView.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class NaHistoryDetailFragment$$ViewBinder<T extends NaHistoryDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is bound in two steps. findRequiredView looks up the id under source and fails with
   * the quoted field description if the id is absent. castView then converts the view to the
   * field's type, so a missing or wrongly typed view fails here rather than later in setText.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because only the cast result is kept.
    View view;
    view = finder.findRequiredView(source, R.id.na_history_detail_submit_date_time_tv, "field 'mSubmitDateTimeTv'");
    target.mSubmitDateTimeTv = finder.castView(view, R.id.na_history_detail_submit_date_time_tv, "field 'mSubmitDateTimeTv'");
    view = finder.findRequiredView(source, R.id.na_history_detail_first_name_tv, "field 'mFirstNameTv'");
    target.mFirstNameTv = finder.castView(view, R.id.na_history_detail_first_name_tv, "field 'mFirstNameTv'");
    view = finder.findRequiredView(source, R.id.na_history_detail_last_name_tv, "field 'mLastNameTv'");
    target.mLastNameTv = finder.castView(view, R.id.na_history_detail_last_name_tv, "field 'mLastNameTv'");
    view = finder.findRequiredView(source, R.id.na_history_detail_contact_number_tv, "field 'mContactNumberTv'");
    target.mContactNumberTv = finder.castView(view, R.id.na_history_detail_contact_number_tv, "field 'mContactNumberTv'");
    view = finder.findRequiredView(source, R.id.na_history_detail_email_tv, "field 'mEmailTv'");
    target.mEmailTv = finder.castView(view, R.id.na_history_detail_email_tv, "field 'mEmailTv'");
    view = finder.findRequiredView(source, R.id.na_history_detail_number_of_participants_tv, "field 'mNumberOfParticipantsTv'");
    target.mNumberOfParticipantsTv = finder.castView(view, R.id.na_history_detail_number_of_participants_tv, "field 'mNumberOfParticipantsTv'");
    view = finder.findRequiredView(source, R.id.na_history_detail_company_name_tv, "field 'mCompanyNameTv'");
    target.mCompanyNameTv = finder.castView(view, R.id.na_history_detail_company_name_tv, "field 'mCompanyNameTv'");
    view = finder.findRequiredView(source, R.id.na_history_detail_membership_card_number_tv, "field 'mMembershipCardNumberTv'");
    target.mMembershipCardNumberTv = finder.castView(view, R.id.na_history_detail_membership_card_number_tv, "field 'mMembershipCardNumberTv'");
    view = finder.findRequiredView(source, R.id.na_history_detail_remarks_tv, "field 'mRemarksTv'");
    target.mRemarksTv = finder.castView(view, R.id.na_history_detail_remarks_tv, "field 'mRemarksTv'");
  }

  /**
   * Sets every bound field back to null so the fragment keeps no reference to a destroyed view
   * hierarchy. The fields must be bound again before showNaHistoryDetailUi writes into them.
   */
  @Override
  public void unbind(T target) {
    target.mSubmitDateTimeTv = null;
    target.mFirstNameTv = null;
    target.mLastNameTv = null;
    target.mContactNumberTv = null;
    target.mEmailTv = null;
    target.mNumberOfParticipantsTv = null;
    target.mCompanyNameTv = null;
    target.mMembershipCardNumberTv = null;
    target.mRemarksTv = null;
  }
}
