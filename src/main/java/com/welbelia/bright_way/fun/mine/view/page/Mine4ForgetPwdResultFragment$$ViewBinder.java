/*
 * Fills the single next-button field of the reset-result page from its layout and clears it on
 * unbind, so the page keeps no view reference after its view is destroyed.
 */
package com.welbelia.bright_way.fun.mine.view.page;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class Mine4ForgetPwdResultFragment$$ViewBinder<T extends Mine4ForgetPwdResultFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.nextBtn_register_fragment_4forget_pwd_result, "field 'mNextBtn'");
        target.mNextBtn = finder.castView(view, R.id.nextBtn_register_fragment_4forget_pwd_result, "field 'mNextBtn'");

    }

    @Override
    public void unbind(T target) {
        target.mNextBtn = null;
    }
}
