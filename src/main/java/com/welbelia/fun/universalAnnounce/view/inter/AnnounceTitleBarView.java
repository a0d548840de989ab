/*
 * Redeclares init, clickSave and showSave from CaBaseTitleBarView, with the type parameter T as
 * their return type.
 */
package com.welbelia.fun.universalAnnounce.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface AnnounceTitleBarView<T extends CaBaseTitleBarView> extends CaBaseTitleBarView<T> {

    @Override
    T init();


    @Override
    T clickSave(View.OnClickListener clickListener);

    @Override
    T showSave(boolean b);
}
