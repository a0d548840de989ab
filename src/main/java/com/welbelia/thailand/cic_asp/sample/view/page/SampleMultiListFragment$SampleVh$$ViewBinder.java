/*
 * Connects a list row holder's title and icon fields to views inside its row layout by id lookup
 * and cast in bind, and clears both in unbind; a missing id or a view of the wrong type makes bind
 * fail.
 */
package com.welbelia.thailand.cic_asp.sample.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class SampleMultiListFragment$SampleVh$$ViewBinder<T extends SampleMultiListFragment.SampleVh> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleTv_sample_item_list, "field 'mTitleTv'");
        target.mTitleTv = (TextView) finder.castView(view, R.id.titleTv_sample_item_list, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.iconIv_sample_item_list, "field 'mIv'");
        target.mIv = (ImageView) finder.castView(view, R.id.iconIv_sample_item_list, "field 'mIv'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleTv = null;
        target.mIv = null;
    }
}
