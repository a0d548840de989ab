/*
 * ButterKnife binder for OaHomeFragment. bind looks up the list's RecyclerView in the inflated
 * layout and stores it in the fragment's package-private field, and unbind clears that field
 * again.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class OaHomeFragment$$ViewBinder<T extends com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.page.OaHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, naming the field in its message, so a layout
    // without the list fails at bind time.
    view = finder.findRequiredView(source, R.id.oa_home_rv_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.oa_home_rv_list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference lets the destroyed view tree be collected while the fragment instance
    // lives on.
    target.mRecyclerView = null;
  }
}
