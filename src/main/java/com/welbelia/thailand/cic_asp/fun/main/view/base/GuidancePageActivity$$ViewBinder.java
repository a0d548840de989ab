/*
 * Wires GuidancePageActivity.mPagerVp to the layout's pagerVp_pub_layout_viewpager ViewPager when
 * ButterKnife.bind runs, and sets it back to null on unbind.
 */
package com.welbelia.thailand.cic_asp.fun.main.view.base;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class GuidancePageActivity$$ViewBinder<T extends GuidancePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id, and the quoted field name goes into that
    // error.
    view = finder.findRequiredView(source, R.id.pagerVp_pub_layout_viewpager, "field 'mPagerVp'");
    target.mPagerVp = (ViewPager) finder.castView(view, R.id.pagerVp_pub_layout_viewpager, "field 'mPagerVp'");
  }

  @Override public void unbind(T target) {
    target.mPagerVp = null;
  }
}
