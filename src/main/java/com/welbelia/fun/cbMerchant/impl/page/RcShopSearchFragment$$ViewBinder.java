/*
 * Binds the fragment's four views from its inflated layout by id in bind and drops them in unbind,
 * so the fragment's fields are set only between those two calls.
 */
package com.welbelia.fun.cbMerchant.impl.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.fun.cbMerchant.impl.R;

// Butter Knife view binder for RcShopSearchFragment's @Bind fields (the build runs no annotation
// processor, so it is written out here).
public class RcShopSearchFragment$$ViewBinder<T extends RcShopSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing, naming the field in the message; castView
    // then casts to the field's type.
    view = finder.findRequiredView(source, R.id.rc_shop_search_search_et, "field 'mSearchEt'");
    target.mSearchEt = finder.castView(view, R.id.rc_shop_search_search_et, "field 'mSearchEt'");
    view = finder.findRequiredView(source, R.id.rc_shop_search_search_btn, "field 'mSearchBtn'");
    target.mSearchBtn = finder.castView(view, R.id.rc_shop_search_search_btn, "field 'mSearchBtn'");
    view = finder.findRequiredView(source, R.id.rc_shop_search_rv, "field 'mShopClassRv'");
    target.mShopClassRv = finder.castView(view, R.id.rc_shop_search_rv, "field 'mShopClassRv'");
    view = finder.findRequiredView(source, R.id.rc_shop_search_classify_va, "field 'mShopClassifyViewAnimator'");
    target.mShopClassifyViewAnimator = finder.castView(view, R.id.rc_shop_search_classify_va, "field 'mShopClassifyViewAnimator'");
  }

  @Override public void unbind(T target) {
    // Nulled so the fragment holds no views after unbind.
    target.mSearchEt = null;
    target.mSearchBtn = null;
    target.mShopClassRv = null;
    target.mShopClassifyViewAnimator = null;
  }
}
