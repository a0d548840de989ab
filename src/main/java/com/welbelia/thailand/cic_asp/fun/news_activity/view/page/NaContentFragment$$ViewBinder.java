/*
 * Binds and releases the content fragment's image view: bind looks up na_content_img in the source
 * and stores it in mNaContentImg, and unbind clears that field.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.page;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class NaContentFragment$$ViewBinder<T extends com.welbelia.thailand.cic_asp.fun.news_activity.view.page.NaContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout; the quoted field text names the
    // target in that error.
    view = finder.findRequiredView(source, R.id.na_content_img, "field 'mNaContentImg'");
    target.mNaContentImg = finder.castView(view, R.id.na_content_img, "field 'mNaContentImg'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference keeps the fragment from holding on to a destroyed view.
    target.mNaContentImg = null;
  }
}
