/*
 * Assigns the fragment's five view fields from the inflated layout when ButterKnife.bind runs, and
 * nulls them again on unbind so the fragment holds no views from a destroyed layout. Each lookup
 * goes by resource id: findRequiredView throws when the id is absent, naming the quoted field in
 * its message, and castView checks the view against the field's type.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.view.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class OaRecordMultiListFragment$$ViewBinder<T extends OaRecordMultiListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // The id and the field description are passed to both calls so that a missing view and a
        // wrong type both report the same field.
        target.mSwipeRefreshLayout = ((SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.SwipeRefreshLayout_oa_record_fragment_list, "field \'mSwipeRefreshLayout\'"), R.id.SwipeRefreshLayout_oa_record_fragment_list, "field \'mSwipeRefreshLayout\'"));
        target.mRecyclerView = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.list_rv_oa_record_fragment_list, "field \'mRecyclerView\'"), R.id.list_rv_oa_record_fragment_list, "field \'mRecyclerView\'"));
        target.mViewAnimator = ((ViewAnimator)finder.castView((View)finder.findRequiredView(source, R.id.viewAnimator_oa_record_fragment_list, "field \'mViewAnimator\'"), R.id.viewAnimator_oa_record_fragment_list, "field \'mViewAnimator\'"));
        target.mEmptyTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.emptyTv_oa_record_fragment_list, "field \'mEmptyTv\'"), R.id.emptyTv_oa_record_fragment_list, "field \'mEmptyTv\'"));
        target.mFailTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.failTv_oa_record_fragment_list, "field \'mFailTv\'"), R.id.failTv_oa_record_fragment_list, "field \'mFailTv\'"));
    }

    @Override
    public void unbind(T target) {
        // Unbind clears exactly the fields that bind set.
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mViewAnimator = null;
        target.mEmptyTv = null;
        target.mFailTv = null;
    }
}
