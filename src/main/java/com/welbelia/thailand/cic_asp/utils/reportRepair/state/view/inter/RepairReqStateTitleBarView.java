/*
 * Self-typed toolbar contract adding a save button. Each method returns V, so calls can chain.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.state.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface RepairReqStateTitleBarView<V extends RepairReqStateTitleBarView> extends CaBaseTitleBarView<V> {
    V clickSave(View.OnClickListener listener);
    V showSave(boolean needShow);
}
