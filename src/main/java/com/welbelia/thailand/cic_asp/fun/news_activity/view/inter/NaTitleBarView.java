/*
 * Extends the base title bar with a history button that can be shown and given a click handler;
 * every method returns V, so setup calls can be chained.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * 标题栏的所有配置。
 */
public interface NaTitleBarView<V extends CaBaseTitleBarView> extends CaBaseTitleBarView<V> {
    @Override
    V showSave(boolean isShow);
    @Override
    V clickSave(View.OnClickListener onClickListener);
    V showHistory(boolean isShow);
    V clickHistory(View.OnClickListener onClickListener);
}
