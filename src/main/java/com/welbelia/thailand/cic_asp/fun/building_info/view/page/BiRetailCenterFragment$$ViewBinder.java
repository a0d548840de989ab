/*
 * Copies seven views of the retail center layout into the fragment's fields, and clears them
 * again. bind looks up each view by resource id in the given source, casts it to the field's
 * declared type and assigns it. unbind sets the same fields back to null so the fragment no longer
 * holds views after they are destroyed.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class BiRetailCenterFragment$$ViewBinder<T extends com.welbelia.thailand.cic_asp.fun.building_info.view.page.BiRetailCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is not in the
    // inflated layout, so every id used here must exist in the layout the fragment inflates.
    view = finder.findRequiredView(source, R.id.bi_building_intro_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.bi_building_intro_scroll_view, "field 'mScrollView'");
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

  /**
   * Clears exactly the fields that bind sets; a field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.mBannerPager = null;
    target.mPagerIndicator = null;
    target.mBannerLy = null;
    target.mIntroInfoWv = null;
    target.mTelTv = null;
    target.mEmailTv = null;
  }
}
