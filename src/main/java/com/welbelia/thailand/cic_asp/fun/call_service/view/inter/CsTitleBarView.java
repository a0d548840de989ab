/*
 * Title-bar contract for call-service screens. It redeclares the inherited save-button methods,
 * and each returns the bar type V.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface CsTitleBarView<V extends CaBaseTitleBarView> extends CaBaseTitleBarView<V> {
    /**
     * 显示右侧保存按钮
     */
    @Override
    V showSave(boolean isShow);

    /**
     * 设置点击保存按钮监听
     */
    @Override
    V clickSave(View.OnClickListener clickListener);
}
