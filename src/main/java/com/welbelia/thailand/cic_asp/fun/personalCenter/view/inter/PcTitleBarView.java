/*
 * Adds save and submit buttons, their click listeners and the save label to the base title bar.
 * Each method returns V, the implementing type, so calls chain, e.g.
 * showSave(true).clickSave(listener).
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * 除去提供特殊的配置功能外，还提供几个固定按钮：
 * ①右按钮：保存
 * ②右按钮：提交  
 */
public interface PcTitleBarView<V extends PcTitleBarView> extends CaBaseTitleBarView<V>{
    V clickSave(View.OnClickListener clickListener);
    V clickSubmit(View.OnClickListener clickListener);
    V showSave(boolean isShow);
    V showSaveText(String text);
    V showSubmit(boolean isShow);
}
