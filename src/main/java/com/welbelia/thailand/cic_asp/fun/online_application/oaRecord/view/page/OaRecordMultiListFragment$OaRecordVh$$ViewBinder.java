/*
 * Fills a row holder's three text fields from its item view by resource id and clears them on
 * unbind. The holder's constructor triggers this through ButterKnife.bind, so a missing id or a
 * wrong view type throws at that point.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class OaRecordMultiListFragment$OaRecordVh$$ViewBinder<T extends OaRecordMultiListFragment.OaRecordVh> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // The title, form number and add time each take their own id in the row layout.
        target.mTitleTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.title_tv_oa_record_item_list, "field \'mTitleTv\'"), R.id.title_tv_oa_record_item_list, "field \'mTitleTv\'"));
        target.mFormNoTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.formNoTv_oa_record_item_list, "field \'mFormNoTv\'"), R.id.formNoTv_oa_record_item_list, "field \'mFormNoTv\'"));
        target.mAddTimeTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.AddTimeTv_oa_record_item_list, "field \'mAddTimeTv\'"), R.id.AddTimeTv_oa_record_item_list, "field \'mAddTimeTv\'"));
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the row's text views from the holder.
        target.mTitleTv = null;
        target.mFormNoTv = null;
        target.mAddTimeTv = null;
    }
}
