/*
 * Binds and releases the toolbar of PersonalCenterActivity: bind looks up the required toolbar id
 * in the source and assigns the cast view to mToolbar, and unbind clears that field again.
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.view.base;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class PersonalCenterActivity$$ViewBinder<T extends PersonalCenterActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_pub_title_bar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar_pub_title_bar, "field 'mToolbar'");
    }

    @Override public void unbind(T target) {
        target.mToolbar = null;
    }
}
