/*
 * Binds the list fragment's RecyclerView and ViewAnimator by resource id, failing if either is
 * missing. On unbind it clears both fields, so the fragment stops referencing them after its view
 * is destroyed.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class BiConradBangkokListFragment$$ViewBinder<T extends BiConradBangkokListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bi_home_list_rv, "field 'mBiHomeListRv'");
    target.mBiHomeListRv = finder.castView(view, R.id.bi_home_list_rv, "field 'mBiHomeListRv'");
    view = finder.findRequiredView(source, R.id.bi_home_list_va, "field 'mBiHomeListVa'");
    target.mBiHomeListVa = finder.castView(view, R.id.bi_home_list_va, "field 'mBiHomeListVa'");
  }

  /**
   * Nulls exactly the two fields that bind sets.
   */
  @Override public void unbind(final T target) {
    target.mBiHomeListRv = null;
    target.mBiHomeListVa = null;
  }
}
