/*
 * Wires the list page's refresh container, RecyclerView, state-switching ViewAnimator, and its
 * empty and failure text views from the inflated layout into OtRequestMultiListFragment, and nulls
 * them on unbind. The fragment calls ButterKnife.bind in findViews before any listener setup
 * touches these fields.
 */
package com.welbelia.thailand.cic_asp.fun.otAircon.view.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class OtRequestMultiListFragment$$ViewBinder<T extends OtRequestMultiListFragment>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// Every lookup is required, so binding fails with the quoted field name if
		// ot_request_fragment_list loses any of these five IDs or changes a view's type.
		target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source,
				R.id.SwipeRefreshLayout_otRequest_fragment_list, "field 'mSwipeRefreshLayout'"),
				R.id.SwipeRefreshLayout_otRequest_fragment_list, "field 'mSwipeRefreshLayout'");
		target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source,
				R.id.list_rv_otRequest_fragment_list, "field 'mRecyclerView'"), R.id.list_rv_otRequest_fragment_list,
				"field 'mRecyclerView'");
		target.mViewAnimator = (ViewAnimator) finder.castView((View) finder.findRequiredView(source,
				R.id.viewAnimator_otRequest_fragment_list, "field 'mViewAnimator'"),
				R.id.viewAnimator_otRequest_fragment_list, "field 'mViewAnimator'");
		target.mEmptyTv = (TextView) finder.castView((View) finder.findRequiredView(source,
				R.id.emptyTv_otRequest_fragment_list, "field 'mEmptyTv'"), R.id.emptyTv_otRequest_fragment_list,
				"field 'mEmptyTv'");
		target.mFailTv = (TextView) finder.castView((View) finder.findRequiredView(source,
				R.id.failTv_otRequest_fragment_list, "field 'mFailTv'"), R.id.failTv_otRequest_fragment_list,
				"field 'mFailTv'");
	}

	@Override
	public void unbind(T target) {
		// Runs only when ButterKnife.unbind is called for this target; afterwards each of the five
		// fields is null.
		target.mSwipeRefreshLayout = null;
		target.mRecyclerView = null;
		target.mViewAnimator = null;
		target.mEmptyTv = null;
		target.mFailTv = null;
	}
}
