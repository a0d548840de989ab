/*
 * Copies five views from the fragment's inflated layout into the fragment's package-private
 * fields, and clears them again. bind looks up each view by resource id with findRequiredView,
 * which throws with the quoted field description when the id is absent from the layout. castView
 * then converts the view to the field's declared type. unbind nulls the same five fields, so the
 * fragment holds no views after it is unbound. The fields must stay non-private for this class to
 * assign them.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.view.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class CsShopMultiListFragment$$ViewBinder<T extends CsShopMultiListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_cs_shop_fragment_list, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout_cs_shop_fragment_list, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.list_rv_cs_shop_fragment_list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.list_rv_cs_shop_fragment_list, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.viewAnimator_cs_shop_fragment_list, "field 'mViewAnimator'");
        target.mViewAnimator = finder.castView(view, R.id.viewAnimator_cs_shop_fragment_list, "field 'mViewAnimator'");
        view = finder.findRequiredView(source, R.id.emptyTv_cs_shop_fragment_list, "field 'mEmptyTv'");
        target.mEmptyTv = finder.castView(view, R.id.emptyTv_cs_shop_fragment_list, "field 'mEmptyTv'");
        view = finder.findRequiredView(source, R.id.failTv_cs_shop_fragment_list, "field 'mFailTv'");
        target.mFailTv = finder.castView(view, R.id.failTv_cs_shop_fragment_list, "field 'mFailTv'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind set, so a new bind must run before the views are used
        // again.
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mViewAnimator = null;
        target.mEmptyTv = null;
        target.mFailTv = null;
    }
}
