/*
 * Title bar contract that adds history and save buttons. V is the implementing type itself, so
 * each setter returns it and calls can be chained.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface MalfunctionTitleBarView<V extends MalfunctionTitleBarView> extends CaBaseTitleBarView<V>{

    V clickHistory(View.OnClickListener listener);

    V clickSave(View.OnClickListener listener);

    V showHistory(boolean shouldShow);


    V showSave(boolean shouldShow);
}
