/*
 * Title-bar contract that adds save and history buttons to the base bar. Each method returns V, so
 * a caller can chain the calls on one manager.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface OaTitleBarView<V extends CaBaseTitleBarView> extends CaBaseTitleBarView<V> {
    V showSave( boolean isShow);

    V clickSave(View.OnClickListener clickListener);
    
    V showHistory( boolean isShow);
    V clickHistory(View.OnClickListener clickListener);
}
