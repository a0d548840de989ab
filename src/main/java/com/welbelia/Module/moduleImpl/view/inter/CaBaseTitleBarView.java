/*
 * A shared title bar: call init once, renew it when another fragment takes over, then chain
 * setters that each return the bar as T.
 */
package com.welbelia.Module.moduleImpl.view.inter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * The title bar a module's activity shares with its fragments. The setters return the bar
 * (typed T) so that calls can be chained.
 */
public interface CaBaseTitleBarView<T extends CaBaseTitleBarView> {

    /** Sets the bar up once and gives it its default look. */
    T init();

    /** Gives the bar back its default look, e.g. when another fragment is shown. */
    void renew();

    Toolbar getToolbar();

    TextView getTitleView();

    void showToolBarView();

    void dismissToolBarView();

    T setTitle(int titleResId);

    T setTitle(String title);

    T clickTitle(View.OnClickListener listener);

    /**
     * Shows or hides the save action; clickSave sets its click handler.
     */
    T showSave(boolean isShow);

    T clickSave(View.OnClickListener listener);
}
