/*
 * Binds SettingsActivity's toolbar and title text view from the layout by id, using
 * findRequiredView so a missing view raises an error naming the field. unbind clears both fields.
 */
package com.welbelia.thailand.cic_asp.fun.settings.view.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_pub_title_bar, "field 'mToolbar'");
    // castView converts the found view to the field's declared type; the quoted string names the
    // field in any error.
    target.mToolbar = finder.castView(view, R.id.toolbar_pub_title_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.pageTitleTv_pub_title_bar, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.pageTitleTv_pub_title_bar, "field 'mTextView'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTextView = null;
  }
}
