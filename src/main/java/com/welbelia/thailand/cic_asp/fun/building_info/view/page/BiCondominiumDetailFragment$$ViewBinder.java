/*
 * Connects the detail fragment's eight view fields to views in its inflated layout, and releases
 * them again. bind finds each view by resource id, casts it to the field's type and assigns it to
 * the target. The quoted string names the field in the error raised when a required view is absent
 * or the cast fails. unbind sets the same eight fields back to null, so it has to mirror bind
 * whenever a field is added or removed.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class BiCondominiumDetailFragment$$ViewBinder<T extends BiCondominiumDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines first finds the view under source, which is the root view passed to
    // ButterKnife.bind, and then casts it. A layout without the id stops binding with an exception
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.bi_building_intro_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.bi_building_intro_scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.common_banner_image_none, "field 'mVpNoneImg'");
    target.mVpNoneImg = finder.castView(view, R.id.common_banner_image_none, "field 'mVpNoneImg'");
    view = finder.findRequiredView(source, R.id.common_banner_vp, "field 'mBannerPager'");
    target.mBannerPager = finder.castView(view, R.id.common_banner_vp, "field 'mBannerPager'");
    view = finder.findRequiredView(source, R.id.common_banner_indicator, "field 'mPagerIndicator'");
    target.mPagerIndicator = finder.castView(view, R.id.common_banner_indicator, "field 'mPagerIndicator'");
    view = finder.findRequiredView(source, R.id.bi_building_intro_banner_ly, "field 'mBannerLy'");
    target.mBannerLy = finder.castView(view, R.id.bi_building_intro_banner_ly, "field 'mBannerLy'");
    view = finder.findRequiredView(source, R.id.bi_building_intro_intro_info_wv, "field 'mIntroInfoWv'");
    target.mIntroInfoWv = finder.castView(view, R.id.bi_building_intro_intro_info_wv, "field 'mIntroInfoWv'");
    view = finder.findRequiredView(source, R.id.bi_building_intro_tel_tv, "field 'mTelTv'");
    target.mTelTv = finder.castView(view, R.id.bi_building_intro_tel_tv, "field 'mTelTv'");
    view = finder.findRequiredView(source, R.id.bi_building_intro_email_tv, "field 'mEmailTv'");
    target.mEmailTv = finder.castView(view, R.id.bi_building_intro_email_tv, "field 'mEmailTv'");
  }

  @Override
  public void unbind(T target) {
    target.mScrollView = null;
    target.mVpNoneImg = null;
    target.mBannerPager = null;
    target.mPagerIndicator = null;
    target.mBannerLy = null;
    target.mIntroInfoWv = null;
    target.mTelTv = null;
    target.mEmailTv = null;
  }
}
