/*
 * Adds the application button to the shared title bar.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Toolbar of the OT aircon pages: besides title and save it has the application button, which
 * opens the list of the user's requests.
 */
public interface OtRequestTitleBarView<V extends CaBaseTitleBarView> extends CaBaseTitleBarView<V> {

    /**
     * showSave and clickSave are declared again so they return V, which keeps calls chainable on
     * the implementing type.
     */
    @Override
    V showSave(boolean isShow);

    @Override
    V clickSave(View.OnClickListener clickListener);

    /**
     * Returns the raw OtRequestTitleBarView rather than V, so calls chained after it no longer see
     * the implementing type.
     */
    OtRequestTitleBarView showApplication(boolean show);

    OtRequestTitleBarView clickApplilcation(View.OnClickListener onClickListener);
}
