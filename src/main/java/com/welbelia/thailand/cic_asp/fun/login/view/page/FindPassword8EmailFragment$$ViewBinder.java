/*
 * ButterKnife binder that connects a FindPassword8EmailFragment to its inflated layout. bind fills
 * the account field and sends debounced clicks on the reset button to the fragment's onClick, and
 * unbind clears the field reference.
 */
package com.welbelia.thailand.cic_asp.fun.login.view.page;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.awc.awcconnext.R;

/**
 * UI view binding
 */
public class FindPassword8EmailFragment$$ViewBinder<T extends FindPassword8EmailFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView throws, naming the quoted field, if the id is not found under source,
        // so the layout and the binder ids must match.
        target.mResetAccountEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.resetAccountEt_login_fragment_forget_password, "field 'mResetAccountEt'"), R.id.resetAccountEt_login_fragment_forget_password, "field 'mResetAccountEt'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.resetPasswordBtn_login_fragment_forget_password, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mResetAccountEt = null;
    }
}
