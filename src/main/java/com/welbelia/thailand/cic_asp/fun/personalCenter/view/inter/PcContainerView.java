/*
 * Defines what a personal-center container must offer its fragments. It builds on the base
 * container view and on the bad-authority view typed on UserLoginBean. It records the current
 * fragment and exposes one shared title bar. It can also open an e-card detail page by uuid, or
 * show HTML content under a given title.
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterBaseFragment;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;

/**
 * 个人中心模块容器VJ  由于涉及到接上RequestContainer，所以，强制要求用户必须是在FragmentActivity内实现，且实现{@link OtRequestContainerView}接口
 */
public interface PcContainerView extends CaBaseContainerView,UserBadAuthorityView<UserLoginBean>{
    static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现OtRequestContainerView接口";

    void setCurrentFragment(PersonalCenterBaseFragment fragment);
    /*
        提供一个容器的整合的Title顶栏视图，这样就不用在多个Fragment下重复创建Title顶栏了。
     */
    PcTitleBarView getPcToolBarView();
    void goECardDetailPage(String uuid);

    void openHtmlContent(String Html, String title);
}
