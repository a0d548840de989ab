/*
 * Contract the hosting activity fulfils for the module's fragments: it supplies the fragment
 * container id, page navigation, authority and date-picker UI, the shared toolbar and the
 * page-starter presenter, and it tracks which fragment is current.
 */
package com.welbelia.fun.companyList.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.companyList.R;

/**
 * 外部容器View，用于承载模块的各种功能Fragment
 */
@SuppressWarnings("unused")
public interface CompanyContainerView extends CaBaseContainerView, CompanyPageStarterView,
    UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1 {

    /**
     * Layout id that every BiFragmentBuilder places fragments into.
     */
    int mContainerResID = R.id.containerFl_company_activity_main;
    /**
     * Message CompanyBaseFragment throws when it is attached to an activity that does not
     * implement this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现"
        + "CompanyContainerView" + "接口";

    /**
     * 设置当前Fragment
     */
    void setCurrentFragment(CompanyBaseView fragment);


    AppPageStarterPresenter getAppPageStarterPresenter();

    /**
     * 获取工具栏布局管理器
     */
    CompanyTitleBarView getCompanyToolBarView();
}
