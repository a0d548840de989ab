/*
 * Binds the five text views of one list row to an OtRequestVh holder and nulls them on unbind.
 * OtRequestVh's constructor calls ButterKnife.bind, so this runs once per created holder, not on
 * every data bind.
 */
package com.welbelia.thailand.cic_asp.fun.otAircon.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class OtRequestMultiListFragment$OtRequestVh$$ViewBinder<T extends OtRequestMultiListFragment.OtRequestVh>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// A row layout missing any of these IDs makes holder creation fail here, since every
		// lookup is required; onBindViewHolder relies on all five being set.
		target.mTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source,
				R.id.title_tv_ot_request_item_list, "field 'mTitleTv'"), R.id.title_tv_ot_request_item_list,
				"field 'mTitleTv'");
		target.mNoTv = (TextView) finder.castView((View) finder.findRequiredView(source,
				R.id.NoTv_ot_request_item_list, "field 'mNoTv'"), R.id.NoTv_ot_request_item_list, "field 'mNoTv'");
		target.mAddTimeTv = (TextView) finder.castView((View) finder.findRequiredView(source,
				R.id.AddTimeTv_ot_request_item_list, "field 'mAddTimeTv'"), R.id.AddTimeTv_ot_request_item_list,
				"field 'mAddTimeTv'");
		target.mTimeTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source,
				R.id.TimeTitleTv_ot_request_item_list, "field 'mTimeTitleTv'"), R.id.TimeTitleTv_ot_request_item_list,
				"field 'mTimeTitleTv'");
		target.mServiceTimeTv = (TextView) finder.castView((View) finder.findRequiredView(source,
				R.id.ServiceTimeTv_ot_request_item_list, "field 'mServiceTimeTv'"),
				R.id.ServiceTimeTv_ot_request_item_list, "field 'mServiceTimeTv'");
	}

	@Override
	public void unbind(T target) {
		target.mTitleTv = null;
		target.mNoTv = null;
		target.mAddTimeTv = null;
		target.mTimeTitleTv = null;
		target.mServiceTimeTv = null;
	}
}
