/*
 * Extra title bar controls for the access control pages. The show and set calls return the bar so
 * they can be chained; the click setters return nothing and end a chain.
 */
package com.welbelia.access_control.fun.accessControl.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * The title bar the access control activity shares with its pages: the base bar plus the setting
 * and clear texts, a transparent background and the back icon.
 */
public interface AcTitleBarView extends CaBaseTitleBarView<AcTitleBarView> {

    AcTitleBarView showSettingTv(boolean isShow);

    AcTitleBarView showClearTv(boolean isShow);

    AcTitleBarView setTranBackground();

    AcTitleBarView showBack(boolean needBack);

    void clickSettingTv(View.OnClickListener listener);

    void clickClearTv(View.OnClickListener listener);
}
