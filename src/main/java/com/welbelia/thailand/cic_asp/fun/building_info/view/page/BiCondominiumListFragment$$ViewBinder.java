/*
 * Binds the list fragment's RecyclerView and ViewAnimator fields to their layout ids and clears
 * both in unbind. Binding throws if either id is missing, and unbind must clear every field that
 * bind sets, so the fragment drops its views after onDestroyView.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class BiCondominiumListFragment$$ViewBinder<T extends BiCondominiumListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bi_home_list_rv, "field 'mBiHomeListRv'");
    target.mBiHomeListRv = finder.castView(view, R.id.bi_home_list_rv, "field 'mBiHomeListRv'");
    view = finder.findRequiredView(source, R.id.bi_home_list_va, "field 'mBiHomeListVa'");
    target.mBiHomeListVa = finder.castView(view, R.id.bi_home_list_va, "field 'mBiHomeListVa'");
  }

  @Override
  public void unbind(T target) {
    target.mBiHomeListRv = null;
    target.mBiHomeListVa = null;
  }
}
