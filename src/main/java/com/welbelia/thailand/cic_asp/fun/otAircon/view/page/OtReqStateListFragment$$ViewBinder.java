/*
 * Binds the tab strip and pager of OtReqStateListFragment from its inflated layout into the
 * fragment's package-visible fields, and clears them again on unbind.
 */
package com.welbelia.thailand.cic_asp.fun.otAircon.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

// Generated code from Butter Knife. Do not modify!
public class OtReqStateListFragment$$ViewBinder<T extends com.welbelia.thailand.cic_asp.fun.otAircon.view.page.OtReqStateListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and cast to its field's type, so a missing id or wrong type
   * fails here, with the quoted field name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout_ot_reqstate_fragment_list, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout_ot_reqstate_fragment_list, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.pagerview_ot_reqstate_fragment_list, "field 'mPagerview'");
    target.mPagerview = finder.castView(view, R.id.pagerview_ot_reqstate_fragment_list, "field 'mPagerview'");
  }

  /**
   * Nulls both fields so the fragment keeps no reference to a destroyed view tree.
   */
  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mPagerview = null;
  }
}
