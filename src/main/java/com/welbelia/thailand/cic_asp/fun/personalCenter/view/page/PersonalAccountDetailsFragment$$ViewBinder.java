/*
 * Connects each view field of PersonalAccountDetailsFragment to its widget in the inflated layout,
 * and disconnects them again. bind looks up each required id under the source view, casts it to
 * the field's declared type and assigns it to the fragment. unbind sets the same fields back to
 * null. ButterKnife.bind and ButterKnife.unbind in the fragment's onCreateView and onDestroyView
 * drive the two methods in that order.
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.view.page;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

/**
 * The bound fields on the fragment have no access modifier, so this binder can assign them
 * directly only because it sits in the same package. T lets the binder serve the fragment or any
 * subclass of it.
 */
public class PersonalAccountDetailsFragment$$ViewBinder<T extends com.welbelia.thailand.cic_asp.fun.personalCenter.view.page.PersonalAccountDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view local is reused for every lookup. Its only job is to pass the found view
    // from findRequiredView to castView.
    View view;
    // findRequiredView fails, using the quoted field description in its message, when an id is
    // missing from ecard_my_account_details_fragment. A renamed or removed id therefore fails here
    // at bind time, not later as a null field.
    view = finder.findRequiredView(source, R.id.userAvatarIv_personal_center_fragment_main, "field 'mUserPicture'");
    // castView casts the found view to the field's type. If the widget in the layout does not
    // match the field's declared type, binding fails at this point.
    target.mUserPicture = finder.castView(view, R.id.userAvatarIv_personal_center_fragment_main, "field 'mUserPicture'");
    view = finder.findRequiredView(source, R.id.userNameTv_personal_center_fragment_main, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.userNameTv_personal_center_fragment_main, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.et_user_eng, "field 'etUserEng'");
    target.etUserEng = finder.castView(view, R.id.et_user_eng, "field 'etUserEng'");
    view = finder.findRequiredView(source, R.id.et_surname_eng, "field 'etSurnameEng'");
    target.etSurnameEng = finder.castView(view, R.id.et_surname_eng, "field 'etSurnameEng'");
    view = finder.findRequiredView(source, R.id.et_name_thai, "field 'etNameThai'");
    target.etNameThai = finder.castView(view, R.id.et_name_thai, "field 'etNameThai'");
    view = finder.findRequiredView(source, R.id.et_surname_thai, "field 'etSurnameThai'");
    target.etSurnameThai = finder.castView(view, R.id.et_surname_thai, "field 'etSurnameThai'");
    view = finder.findRequiredView(source, R.id.et_phone_number_region, "field 'etPhoneNumberRegion'");
    target.etPhoneNumberRegion = finder.castView(view, R.id.et_phone_number_region, "field 'etPhoneNumberRegion'");
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.et_date_day, "field 'etDateDay'");
    target.etDateDay = finder.castView(view, R.id.et_date_day, "field 'etDateDay'");
    view = finder.findRequiredView(source, R.id.et_date_month, "field 'etDateMonth'");
    target.etDateMonth = finder.castView(view, R.id.et_date_month, "field 'etDateMonth'");
    view = finder.findRequiredView(source, R.id.et_date_year, "field 'etDateYear'");
    target.etDateYear = finder.castView(view, R.id.et_date_year, "field 'etDateYear'");
    // etGender must be a Spinner in the layout, even though its prefix matches the EditText
    // fields. The fragment gives it an adapter and a selection listener.
    view = finder.findRequiredView(source, R.id.et_gender, "field 'etGender'");
    target.etGender = finder.castView(view, R.id.et_gender, "field 'etGender'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName'");
    target.etCompanyName = finder.castView(view, R.id.et_company_name, "field 'etCompanyName'");
    view = finder.findRequiredView(source, R.id.et_Card_id_name, "field 'etCardIdName'");
    target.etCardIdName = finder.castView(view, R.id.et_Card_id_name, "field 'etCardIdName'");
    view = finder.findRequiredView(source, R.id.tv_Card_id_verified, "field 'tvCardIdVerified'");
    target.tvCardIdVerified = finder.castView(view, R.id.tv_Card_id_verified, "field 'tvCardIdVerified'");
    view = finder.findRequiredView(source, R.id.et_line_id, "field 'etLineId'");
    target.etLineId = finder.castView(view, R.id.et_line_id, "field 'etLineId'");
    view = finder.findRequiredView(source, R.id.et_facebook, "field 'etFacebook'");
    target.etFacebook = finder.castView(view, R.id.et_facebook, "field 'etFacebook'");
    // llBirthday and llUserAvatar are bound as LinearLayouts so the fragment can attach its own
    // click handlers to the whole row.
    view = finder.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday'");
    target.llBirthday = finder.castView(view, R.id.ll_birthday, "field 'llBirthday'");
    view = finder.findRequiredView(source, R.id.ll_user_avatar, "field 'llUserAvatar'");
    target.llUserAvatar = finder.castView(view, R.id.ll_user_avatar, "field 'llUserAvatar'");
  }

  /**
   * unbind clears every one of the 22 fields that bind assigns, so the fragment stops holding the
   * destroyed view tree. Any field added to bind must also be nulled here.
   */
  @Override
  public void unbind(T target) {
    target.mUserPicture = null;
    target.mUserName = null;
    target.etUserName = null;
    target.etUserEng = null;
    target.etSurnameEng = null;
    target.etNameThai = null;
    target.etSurnameThai = null;
    target.etPhoneNumberRegion = null;
    target.etPhoneNumber = null;
    target.etEmail = null;
    target.etDateDay = null;
    target.etDateMonth = null;
    target.etDateYear = null;
    target.etGender = null;
    target.etAddress = null;
    target.etCompanyName = null;
    target.etCardIdName = null;
    target.tvCardIdVerified = null;
    target.etLineId = null;
    target.etFacebook = null;
    target.llBirthday = null;
    target.llUserAvatar = null;
  }
}
