/*
 * Re-declares the save button calls so they return the implementing type.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.state.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * V is the implementing type, so the calls can be chained.
 */
public interface OtReqStateTitleBarView<V extends CaBaseTitleBarView> extends CaBaseTitleBarView<V> {
    /**
     * Overriding with return type V keeps chained calls on the concrete toolbar type.
     */
    V clickSave(View.OnClickListener listener);

    V showSave(boolean needShow);
}
