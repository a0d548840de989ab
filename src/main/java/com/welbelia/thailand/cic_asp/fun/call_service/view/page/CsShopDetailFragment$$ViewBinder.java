/*
 * Attaches the shop-detail fragment's eleven view fields to views inside an inflated layout, and
 * later detaches them. bind looks up each view by resource id through the finder and casts it to
 * the field's type. The quoted text names the field for ButterKnife's error if a required view is
 * missing. unbind sets every field back to null so the fragment no longer points at a discarded
 * hierarchy.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

/**
 * The type bound lets one binder serve subclasses too, because it writes only fields declared on
 * CsShopDetailFragment.
 */
public class CsShopDetailFragment$$ViewBinder<T extends CsShopDetailFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// One local holds each looked-up view just until the cast stores it in the target field.
		View view;
		view = finder.findRequiredView(source, R.id.common_banner_vp, "field 'mBannerPager'");
		target.mBannerPager = finder.castView(view, R.id.common_banner_vp, "field 'mBannerPager'");
		view = finder.findRequiredView(source, R.id.common_banner_indicator, "field 'mPagerIndicator'");
		target.mPagerIndicator = finder.castView(view, R.id.common_banner_indicator, "field 'mPagerIndicator'");
		view = finder.findRequiredView(source, R.id.rc_shop_detail_banner_ly, "field 'mBannerLy'");
		target.mBannerLy = finder.castView(view, R.id.rc_shop_detail_banner_ly, "field 'mBannerLy'");
		view = finder.findRequiredView(source, R.id.rc_shop_detail_intro_info_wv, "field 'mIntroInfoWv'");
		target.mIntroInfoWv = finder.castView(view, R.id.rc_shop_detail_intro_info_wv, "field 'mIntroInfoWv'");
		view = finder.findRequiredView(source, R.id.rc_shop_detail_link_info_tv, "field 'mContactInfoTv'");
		target.mContactInfoTv = finder.castView(view, R.id.rc_shop_detail_link_info_tv, "field 'mContactInfoTv'");
		view = finder.findRequiredView(source, R.id.rc_shop_detail_call_ly, "field 'mCallLy'");
		target.mCallLy = finder.castView(view, R.id.rc_shop_detail_call_ly, "field 'mCallLy'");
		// These five checkboxes are the ones the fragment later gathers into its contact list,
		// which keeps at most one of them checked.
		view = finder.findRequiredView(source, R.id.rc_shop_detail_contact_web_cb, "field 'mWebCb'");
		target.mWebCb = finder.castView(view, R.id.rc_shop_detail_contact_web_cb, "field 'mWebCb'");
		view = finder.findRequiredView(source, R.id.rc_shop_detail_contact_email_cb, "field 'mEmailCb'");
		target.mEmailCb = finder.castView(view, R.id.rc_shop_detail_contact_email_cb, "field 'mEmailCb'");
		view = finder.findRequiredView(source, R.id.rc_shop_detail_contact_wechat_cb, "field 'mWechatCb'");
		target.mWechatCb = finder.castView(view, R.id.rc_shop_detail_contact_wechat_cb, "field 'mWechatCb'");
		view = finder.findRequiredView(source, R.id.rc_shop_detail_contact_line_cb, "field 'mLineCb'");
		target.mLineCb = finder.castView(view, R.id.rc_shop_detail_contact_line_cb, "field 'mLineCb'");
		view = finder.findRequiredView(source, R.id.rc_shop_detail_contact_address_cb, "field 'mAddressCb'");
		target.mAddressCb = finder.castView(view, R.id.rc_shop_detail_contact_address_cb, "field 'mAddressCb'");
	}

	@Override
	public void unbind(T target) {
		// Every field bound above is cleared here, so the fields read null until the next bind.
		target.mBannerPager = null;
		target.mPagerIndicator = null;
		target.mBannerLy = null;
		target.mIntroInfoWv = null;
		target.mContactInfoTv = null;
		target.mCallLy = null;
		target.mWebCb = null;
		target.mEmailCb = null;
		target.mWechatCb = null;
		target.mLineCb = null;
		target.mAddressCb = null;
	}
}
