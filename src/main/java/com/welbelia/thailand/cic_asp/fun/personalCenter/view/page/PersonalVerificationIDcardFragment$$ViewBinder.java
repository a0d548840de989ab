/*
 * Binds the two widgets of the ID card page from an inflated layout. bind finds each required view
 * by resource id, casts it to the field's type and stores it on the target. unbind sets both
 * fields back to null, so the fragment keeps no widget references once its view is gone.
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class PersonalVerificationIDcardFragment$$ViewBinder<T extends com.welbelia.thailand.cic_asp.fun.personalCenter.view.page.PersonalVerificationIDcardFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_card_id_name, "field 'etCardIdName'");
        target.etCardIdName = finder.castView(view, R.id.et_card_id_name, "field 'etCardIdName'");
        view = finder.findRequiredView(source, R.id.bt_next, "field 'btNext'");
        target.btNext = finder.castView(view, R.id.bt_next, "field 'btNext'");
    }

    @Override
    public void unbind(T target) {
        target.etCardIdName = null;
        target.btNext = null;
    }
}
