/*
 * Connects the fragment's five view fields to views in its inflated layout, and later clears them.
 * bind looks up each id in the source and casts the view to the field's type. unbind sets the same
 * fields back to null, so the two methods must name the same fields.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.page;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

// Generated code from Butter Knife. Do not modify!
public class NaPagerFragment$$ViewBinder<T extends NaPagerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when the id is absent, so every one of
   * these ids must exist in the layout passed as source.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewAnimator_na_pager_fragment, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_na_pager_fragment, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.tabLayout_na_pager_fragment, "field 'mNaPagerIndicator'");
    target.mNaPagerIndicator = finder.castView(view, R.id.tabLayout_na_pager_fragment, "field 'mNaPagerIndicator'");
    view = finder.findRequiredView(source, R.id.na_view_pager, "field 'mNaViewPager'");
    target.mNaViewPager = finder.castView(view, R.id.na_view_pager, "field 'mNaViewPager'");
    view = finder.findRequiredView(source, R.id.na_pager_title_tv, "field 'mNaPagerTitleTv'");
    target.mNaPagerTitleTv = finder.castView(view, R.id.na_pager_title_tv, "field 'mNaPagerTitleTv'");
    view = finder.findRequiredView(source, R.id.na_pager_date_time_tv, "field 'mNaPagerDateTimeTv'");
    target.mNaPagerDateTimeTv = finder.castView(view, R.id.na_pager_date_time_tv, "field 'mNaPagerDateTimeTv'");
  }

  /**
   * Runs when ButterKnife.unbind is called on the fragment; after it the fields hold no views.
   */
  @Override
  public void unbind(T target) {
    target.mViewAnimator = null;
    target.mNaPagerIndicator = null;
    target.mNaViewPager = null;
    target.mNaPagerTitleTv = null;
    target.mNaPagerDateTimeTv = null;
  }
}
