/*
 * Binds the list fragment's RecyclerView and ViewAnimator by id and sets both back to null on
 * unbind. Both lookups are required, so a layout that lacks either id makes bind fail.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class BiSubBuildingListFragment$$ViewBinder<T extends com.welbelia.thailand.cic_asp.fun.building_info.view.page.BiSubBuildingListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bi_home_list_rv, "field 'mBiHomeListRv'");
    target.mBiHomeListRv = finder.castView(view, R.id.bi_home_list_rv, "field 'mBiHomeListRv'");
    view = finder.findRequiredView(source, R.id.bi_home_list_va, "field 'mBiHomeListVa'");
    target.mBiHomeListVa = finder.castView(view, R.id.bi_home_list_va, "field 'mBiHomeListVa'");
  }

  /**
   * Called through ButterKnife.unbind in the fragment's onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mBiHomeListRv = null;
    target.mBiHomeListVa = null;
  }
}
