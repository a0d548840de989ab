/*
 * Binds the required view vp_view from the awcconnext R class, casts it to ViewPager and assigns
 * it to target.vpView. unbind clears that field.
 */
package com.welbelia.fun.ecard.impl;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

public class ECardMyCardActivity$$ViewBinder<T extends com.welbelia.fun.ecard.impl.ECardMyCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.vpView = (ViewPager) finder.castView((View) finder.findRequiredView(source, com.welbelia.awc.awcconnext.R.id.vp_view, "field 'vpView'"), com.welbelia.awc.awcconnext.R.id.vp_view, "field 'vpView'");
  }

  @Override
  public void unbind(T target) {
    target.vpView = null;
  }
}
