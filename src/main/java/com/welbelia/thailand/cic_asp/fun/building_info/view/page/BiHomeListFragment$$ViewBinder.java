/*
 * Binds the four view fields that BiHomeListFragment needs from a layout root, looking each one up
 * by resource id, and sets them back to null on unbind.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class BiHomeListFragment$$ViewBinder<T extends BiHomeListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is not under source, and the quoted field name goes into
   * that error; castView then converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bi_home_list_rv, "field 'mBiHomeListRv'");
    target.mBiHomeListRv = finder.castView(view, R.id.bi_home_list_rv, "field 'mBiHomeListRv'");
    view = finder.findRequiredView(source, R.id.bi_home_list_va, "field 'mBiHomeListVa'");
    target.mBiHomeListVa = finder.castView(view, R.id.bi_home_list_va, "field 'mBiHomeListVa'");
    view = finder.findRequiredView(source, R.id.emptyTv_bi_home_list_fragment, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.emptyTv_bi_home_list_fragment, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_bi_home_list_fragment, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_bi_home_list_fragment, "field 'mFailTv'");
  }

  /**
   * Clearing these references lets the fragment drop its views after ButterKnife.unbind in
   * onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mBiHomeListRv = null;
    target.mBiHomeListVa = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
  }
}
