/*
 * ButterKnife binder that wires seven views of BiBuildingIntroFragment's inflated layout to its
 * fields and clears them again. bind looks up each id in the source with findRequiredView, which
 * throws with the quoted field name if the id is missing, then casts the view to the field's type.
 * unbind nulls the same seven fields, so the fragment holds no views after its view is destroyed.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.page;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.viewpagerindicator.CirclePageIndicator;

public class BiBuildingIntroFragment$$ViewBinder<T extends BiBuildingIntroFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls looks a view up and then casts it; the quoted string only labels the
    // field in the error message.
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
   * Runs through ButterKnife.unbind in the fragment's onDestroyView; the fields cleared here must
   * match those assigned in bind.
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
