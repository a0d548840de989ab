/*
 * Binds the title bar's title and save TextViews into CfTitleBarManager fields by view id, and
 * clears both fields on unbind. findRequiredView fails with the quoted field name if a view is
 * missing.
 */
package com.welbelia.thailand.cic_asp.fun.contact_form.view.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class CfTitleBarManager$$ViewBinder<T extends CfTitleBarManager> implements ButterKnife.ViewBinder<T>
{

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The source is the Toolbar passed to ButterKnife.bind, so both ids must be found inside
        // that toolbar's view tree.
        view = (View) finder.findRequiredView(source, R.id.titleTv_cf_title_bar, "field 'mTitleTv'");
        target.mTitleTv = (TextView) finder.castView(view, R.id.titleTv_cf_title_bar, "field 'mTitleTv'");
        view = (View) finder.findRequiredView(source, R.id.saveTv_cf_title_bar, "field 'mSave'");
        target.mSave = (TextView) finder.castView(view, R.id.saveTv_cf_title_bar, "field 'mSave'");
    }

    @Override public void unbind(T target) {
        target.mTitleTv = null;
        target.mSave = null;
    }
}
