package com.welbelia.thailand.cic_asp.fun.contact_form.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Re-declares init and the save-button methods so that callers get the concrete title bar type V
 * back, letting calls chain.
 */
@SuppressWarnings("all")
public interface CfTitleBarView<V extends CaBaseTitleBarView>
        extends CaBaseTitleBarView<V>
{
    @Override
    V init();

    @Override
    V showSave(boolean isShow);

    @Override
    public V clickSave(View.OnClickListener listener);
}
