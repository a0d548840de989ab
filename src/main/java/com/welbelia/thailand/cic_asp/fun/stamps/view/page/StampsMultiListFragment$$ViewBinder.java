/*
 * Connects the list fragment's five view fields to views in its layout, and clears them again.
 * bind looks up each id in source as a required view, then casts the view to the field's type.
 * unbind sets every field back to null, so the fragment keeps no views once its view is destroyed.
 */
package com.welbelia.thailand.cic_asp.fun.stamps.view.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class StampsMultiListFragment$$ViewBinder<T extends StampsMultiListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup passes the field name, so a missing view or a wrong type is reported against
        // that field. Because the lookup is required, a layout that lacks one of these ids makes
        // binding fail.
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list_rv_stamps_fragment_list, "field 'mRecyclerView'"), R.id.list_rv_stamps_fragment_list, "field 'mRecyclerView'");
        target.mViewAnimator = (ViewAnimator) finder.castView((View) finder.findRequiredView(source, R.id.viewAnimator_stamps_fragment_list, "field 'mViewAnimator'"), R.id.viewAnimator_stamps_fragment_list, "field 'mViewAnimator'");
        target.mEmptyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.emptyTv_stamps_fragment_list, "field 'mEmptyTv'"), R.id.emptyTv_stamps_fragment_list, "field 'mEmptyTv'");
        target.mFailTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.failTv_stamps_fragment_list, "field 'mFailTv'"), R.id.failTv_stamps_fragment_list, "field 'mFailTv'");
        target.mQuantityStampsTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.quantity_stampsTv, "field 'mQuantityStampsTv'"), R.id.quantity_stampsTv, "field 'mQuantityStampsTv'");
    }

    @Override
    public void unbind(T target) {
        // Reached through ButterKnife.unbind, which the fragment calls in onDestroyView.
        target.mRecyclerView = null;
        target.mViewAnimator = null;
        target.mEmptyTv = null;
        target.mFailTv = null;
        target.mQuantityStampsTv = null;
    }
}
