/*
 * Binds the row container, image and name text of one list row from the inflated item layout, and
 * clears all three on unbind.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class BiHomeListFragment$BiHomeListAdapter$BiHomeListVh$$ViewBinder<T extends BiHomeListFragment.BiHomeListAdapter.BiHomeListVh> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails fast if bi_item_home_list is missing the id, so renaming an id in that
   * layout breaks every row at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bi_home_list_item_ry, "field 'mRelativeLayout'");
    target.mRelativeLayout = finder.castView(view, R.id.bi_home_list_item_ry, "field 'mRelativeLayout'");
    view = finder.findRequiredView(source, R.id.bi_item_home_list_class_img, "field 'mClassImg'");
    target.mClassImg = finder.castView(view, R.id.bi_item_home_list_class_img, "field 'mClassImg'");
    view = finder.findRequiredView(source, R.id.bi_item_home_list_class_name_tv, "field 'mClassNameTv'");
    target.mClassNameTv = finder.castView(view, R.id.bi_item_home_list_class_name_tv, "field 'mClassNameTv'");
  }

  /**
   * Releases the row's view references so the holder keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRelativeLayout = null;
    target.mClassImg = null;
    target.mClassNameTv = null;
  }
}
