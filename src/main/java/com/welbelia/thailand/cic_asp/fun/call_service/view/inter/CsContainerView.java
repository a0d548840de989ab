/*
 * Contract for the activity that hosts call-service fragments. It joins the base container view
 * and the bad-authority view for UserLoginBean users, and lets fragments register themselves and
 * reach its title bar.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.fun.call_service.view.base.CsBaseFragment;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;

/**
 * 功能简述：Container页面显示接口
 */
public interface CsContainerView extends CaBaseContainerView, UserBadAuthorityView<UserLoginBean> {
    /**
     * Warning text saying that the hosting activity must extend FragmentActivity and implement
     * CaBaseContainerView.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现CaBaseContainerView接口";

    void setCurrentFragment(CsBaseFragment fragment);

    CsTitleBarView getCsToolBarView();

}
