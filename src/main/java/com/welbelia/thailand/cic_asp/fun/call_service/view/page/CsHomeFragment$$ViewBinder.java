/*
 * Attaches CsHomeFragment's grid RecyclerView field to its inflated layout, and clears that field
 * on unbind.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.view.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class CsHomeFragment$$ViewBinder<T extends com.welbelia.thailand.cic_asp.fun.call_service.view.page.CsHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView raises an error naming mGridRv if cs_home_grid_rv is missing, so the field
    // is never left null.
    target.mGridRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.cs_home_grid_rv, "field 'mGridRv'"), R.id.cs_home_grid_rv, "field 'mGridRv'");
  }

  @Override
  public void unbind(T target) {
    // Called from the fragment's onDestroyView, so the fragment stops holding the destroyed view.
    target.mGridRv = null;
  }
}
