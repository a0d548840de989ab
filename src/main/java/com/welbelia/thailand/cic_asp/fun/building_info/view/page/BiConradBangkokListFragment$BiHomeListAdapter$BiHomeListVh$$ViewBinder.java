/*
 * Binds a row holder's image and name views by resource id within the row view passed as source,
 * failing if either is missing, and nulls both on unbind. ButterKnife.bind in the holder
 * constructor reaches this binder once per inflated row.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class BiConradBangkokListFragment$BiHomeListAdapter$BiHomeListVh$$ViewBinder<T extends BiConradBangkokListFragment.BiHomeListAdapter.BiHomeListVh> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bi_item_home_list_class_img, "field 'mClassImg'");
    target.mClassImg = finder.castView(view, R.id.bi_item_home_list_class_img, "field 'mClassImg'");
    view = finder.findRequiredView(source, R.id.bi_item_home_list_class_name_tv, "field 'mClassNameTv'");
    target.mClassNameTv = finder.castView(view, R.id.bi_item_home_list_class_name_tv, "field 'mClassNameTv'");
  }

  /**
   * Clears the same two fields that bind assigned.
   */
  @Override public void unbind(final T target) {
    target.mClassImg = null;
    target.mClassNameTv = null;
  }
}
