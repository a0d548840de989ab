/*
 * Binds each list row holder's logo image and name text to views inside the row layout, looked up
 * from the item view passed to the holder's constructor. unbind clears both fields. A row layout
 * lacking either id makes binding throw when the holder is created.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class BiCondominiumListFragment$BiHomeListAdapter$BiHomeListVh$$ViewBinder<T extends BiCondominiumListFragment.BiHomeListAdapter.BiHomeListVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bi_item_home_list_class_img, "field 'mClassImg'");
    target.mClassImg = finder.castView(view, R.id.bi_item_home_list_class_img, "field 'mClassImg'");
    view = finder.findRequiredView(source, R.id.bi_item_home_list_class_name_tv, "field 'mClassNameTv'");
    target.mClassNameTv = finder.castView(view, R.id.bi_item_home_list_class_name_tv, "field 'mClassNameTv'");
  }

  @Override
  public void unbind(T target) {
    target.mClassImg = null;
    target.mClassNameTv = null;
  }
}
