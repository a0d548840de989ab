/*
 * Binds ContactUsFragment's eight view fields, which are six text views, the web view and the
 * address row, to the views with matching ids in the contact-us layout, and clears them on unbind.
 * ButterKnife.bind and ButterKnife.unbind in the fragment reach these methods, and bind must run
 * on the inflated root before the fragment reads any field.
 */
package com.welbelia.thailand.cic_asp.fun.contact_form.view.page;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class ContactUsFragment$$ViewBinder<T extends ContactUsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with an error naming the field if the layout lacks the id, and
    // castView fails if the view has a different type.
    view = finder.findRequiredView(source, R.id.PhoneTv_menu_fragment_contact_us, "field 'mPhoneTv'");
    target.mPhoneTv = (TextView) finder.castView(view, R.id.PhoneTv_menu_fragment_contact_us, "field 'mPhoneTv'");
    view = finder.findRequiredView(source, R.id.EmailTv_menu_fragment_contact_us, "field 'mEmailTv'");
    target.mEmailTv = (TextView) finder.castView(view, R.id.EmailTv_menu_fragment_contact_us, "field 'mEmailTv'");
    view = finder.findRequiredView(source, R.id.FacebookTv_menu_fragment_contact_us, "field 'mFacebookTv'");
    target.mFacebookTv = (TextView) finder.castView(view, R.id.FacebookTv_menu_fragment_contact_us, "field 'mFacebookTv'");
    view = finder.findRequiredView(source, R.id.WebsiteTv_menu_fragment_contact_us, "field 'mWebsiteTv'");
    target.mWebsiteTv = (TextView) finder.castView(view, R.id.WebsiteTv_menu_fragment_contact_us, "field 'mWebsiteTv'");
    view = finder.findRequiredView(source, R.id.AddressTv_menu_fragment_contact_us, "field 'mAddressTv'");
    target.mAddressTv = (TextView) finder.castView(view, R.id.AddressTv_menu_fragment_contact_us, "field 'mAddressTv'");
    view = finder.findRequiredView(source, R.id.ContactTv_menu_fragment_contact_us, "field 'mContactTv'");
    target.mContactTv = (TextView) finder.castView(view, R.id.ContactTv_menu_fragment_contact_us, "field 'mContactTv'");
    view = finder.findRequiredView(source, R.id.webview_menu_fragment_contact_us, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.webview_menu_fragment_contact_us, "field 'mWebView'");
    // The address row is bound separately from the address text so that both can receive the
    // map-opening click listener.
    view = finder.findRequiredView(source, R.id.mAdressLl_menu_fragment_contact_us, "field 'mAdressLl'");
    target.mAdressLl = (LinearLayout) finder.castView(view, R.id.mAdressLl_menu_fragment_contact_us, "field 'mAdressLl'");
  }

  @Override public void unbind(T target) {
    // Setting every field to null after onDestroyView drops the references to the destroyed views;
    // a click or presenter callback arriving later would hit null fields.
    target.mPhoneTv = null;
    target.mEmailTv = null;
    target.mFacebookTv = null;
    target.mWebsiteTv = null;
    target.mAddressTv = null;
    target.mContactTv = null;
    target.mWebView = null;
    target.mAdressLl = null;
  }
}
