/*
 * Fills the image and title fields of the home grid's item holder from its row view, and resets
 * both fields to null on unbind.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class CsHomeFragment$CsHomeGridRvAdapter$CsHomeGridRvVh$$ViewBinder<T extends com.welbelia.thailand.cic_asp.fun.call_service.view.page.CsHomeFragment.CsHomeGridRvAdapter.CsHomeGridRvVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Both lookups are required, so a row layout that lacks either id raises an error naming the
    // field instead of leaving it null.
    target.mImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cs_item_home_list_img, "field 'mImageView'"), R.id.cs_item_home_list_img, "field 'mImageView'");
    target.mTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cs_item_home_list_title_tv, "field 'mTitleTv'"), R.id.cs_item_home_list_title_tv, "field 'mTitleTv'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding drops the holder's references to the row's child views.
    target.mImageView = null;
    target.mTitleTv = null;
  }
}
