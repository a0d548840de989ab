/*
 * Binds CfContactFormFragment's six view fields to the views with matching ids in the contact form
 * layout, and clears them again on unbind. The fragment reaches bind through ButterKnife.bind and
 * unbind through ButterKnife.unbind. Bind must run on the fragment's root view before any of these
 * fields is read.
 */
package com.welbelia.thailand.cic_asp.fun.contact_form.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.utils.view.EditTextByBytes;

public class CfContactFormFragment$$ViewBinder<T extends CfContactFormFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if the id is missing from the layout, and
    // the cast fails if the view found has another type.
    view = finder.findRequiredView(source, R.id.cf_name_et, "field 'mNameEt'");
    target.mNameEt = (EditText) finder.castView(view, R.id.cf_name_et, "field 'mNameEt'");
    view = finder.findRequiredView(source, R.id.cf_contact_number_et, "field 'mContactNumberEt'");
    target.mContactNumberEt = (EditText) finder.castView(view, R.id.cf_contact_number_et, "field 'mContactNumberEt'");
    view = finder.findRequiredView(source, R.id.cf_email_et, "field 'mEmailEt'");
    target.mEmailEt = (EditText) finder.castView(view, R.id.cf_email_et, "field 'mEmailEt'");
    view = finder.findRequiredView(source, R.id.cf_message_word_cnt_tv, "field 'mWordCntTv'");
    target.mWordCntTv = (TextView) finder.castView(view, R.id.cf_message_word_cnt_tv, "field 'mWordCntTv'");
    view = finder.findRequiredView(source, R.id.cf_message_et, "field 'mMessageEt'");
    // The message field is typed EditTextByBytes, so the layout must declare that widget for this
    // cast to succeed.
    target.mMessageEt = (EditTextByBytes) finder.castView(view, R.id.cf_message_et, "field 'mMessageEt'");
    view = finder.findRequiredView(source, R.id.cf_submit_btn, "field 'mSubmitBtn'");
    target.mSubmitBtn = (Button) finder.castView(view, R.id.cf_submit_btn, "field 'mSubmitBtn'");
  }

  @Override public void unbind(T target) {
    // Setting every field to null lets the fragment release its views after onDestroyView; any
    // later use of these fields throws NullPointerException.
    target.mNameEt = null;
    target.mContactNumberEt = null;
    target.mEmailEt = null;
    target.mWordCntTv = null;
    target.mMessageEt = null;
    target.mSubmitBtn = null;
  }
}
