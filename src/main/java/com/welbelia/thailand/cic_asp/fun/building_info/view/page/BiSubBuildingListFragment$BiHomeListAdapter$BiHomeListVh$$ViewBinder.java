/*
 * Fills one list row's holder with its logo ImageView and name TextView, found by id inside the
 * row view, and clears both on unbind. The holder's constructor starts the binding, so each row is
 * bound once, when its holder is created.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class BiSubBuildingListFragment$BiHomeListAdapter$BiHomeListVh$$ViewBinder<T extends com.welbelia.thailand.cic_asp.fun.building_info.view.page.BiSubBuildingListFragment.BiHomeListAdapter.BiHomeListVh> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A row layout that lacks either id makes binding fail with the quoted field name.
    view = finder.findRequiredView(source, R.id.bi_item_home_list_class_img, "field 'mClassImg'");
    target.mClassImg = finder.castView(view, R.id.bi_item_home_list_class_img, "field 'mClassImg'");
    view = finder.findRequiredView(source, R.id.bi_item_home_list_class_name_tv, "field 'mClassNameTv'");
    target.mClassNameTv = finder.castView(view, R.id.bi_item_home_list_class_name_tv, "field 'mClassNameTv'");
  }

  @Override public void unbind(T target) {
    target.mClassImg = null;
    target.mClassNameTv = null;
  }
}
