/*
 * Copies seven views from an inflated layout into the detail fragment's fields and clears them
 * again. bind looks up each view by its resource id, casts it to the field's declared type and
 * assigns it. The quoted field name only labels the error ButterKnife raises when a required view
 * is missing or has the wrong type. unbind sets the same seven fields back to null, so the
 * fragment holds no views once its view is torn down.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.page;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.viewpagerindicator.CirclePageIndicator;

public class BiConradBangkokDetailFragment$$ViewBinder<T extends BiConradBangkokDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so every id looked up here must exist in
    // the layout passed as source.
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
    view = finder.findRequiredView(source, R.id.bi_conrad_bangkok_book_btn, "field 'mBookBtn'");
    target.mBookBtn = finder.castView(view, R.id.bi_conrad_bangkok_book_btn, "field 'mBookBtn'");
  }

  /**
   * Must null every field that bind assigns; a field added to bind but not here would keep its
   * view referenced after unbind.
   */
  @Override public void unbind(final T target) {
    target.mBannerPager = null;
    target.mPagerIndicator = null;
    target.mBannerLy = null;
    target.mIntroInfoWv = null;
    target.mTelTv = null;
    target.mEmailTv = null;
    target.mBookBtn = null;
  }
}
