/*
 * Chainable setters for the stamps title bar. They show or hide the right icon, the save button
 * and the stamp-record icon, and attach a click listener to each.
 */
package com.welbelia.thailand.cic_asp.fun.stamps.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;
import com.welbelia.thailand.cic_asp.fun.stamps.view.base.StampsTitleBarManager;

public interface StampsTitleBarView extends CaBaseTitleBarView<StampsTitleBarView> {

    StampsTitleBarView showIvRight(boolean isShow);

    StampsTitleBarView clickIvRight(View.OnClickListener listener);

    StampsTitleBarView showSave(boolean isShow);

    /**
     * Unlike the other setters, this one returns StampsTitleBarManager instead of this interface.
     */
    StampsTitleBarManager showIvStampRecord(boolean isShow);

    StampsTitleBarView clickSave(View.OnClickListener listener);

    StampsTitleBarManager clickIvStampRecord(View.OnClickListener listener);
}
