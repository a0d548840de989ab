/*
 * Toolbar manager for the module that adds save and search buttons to the base title bar; each
 * method returns the manager itself, so calls chain.
 */
package com.welbelia.fun.companyList.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * 模块ToolBar布局管理器声明所有模块ToolBar显示UI的方法
 */
public interface CompanyTitleBarView extends CaBaseTitleBarView<CompanyTitleBarView> {

    CompanyTitleBarView showSave(boolean isShow);

    CompanyTitleBarView showSearch(boolean isShow);

    CompanyTitleBarView clickSave(View.OnClickListener onClickListener);

    CompanyTitleBarView clickSearch(View.OnClickListener onClickListener);

}
