/*
 * Binds the view with id toolbar_pub_title_bar into LoginActivity.mToolbar when ButterKnife.bind
 * runs, failing if the view is absent, and sets the field back to null on unbind.
 */
package com.welbelia.thailand.cic_asp.fun.login.view.base;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.toolbar_pub_title_bar, "field 'mToolbar'");
		target.mToolbar = finder.<Toolbar>castView(view, R.id.toolbar_pub_title_bar, "field 'mToolbar'");
		
	}

	@Override
	public void unbind(T target) {
		target.mToolbar = null;
	}
}
