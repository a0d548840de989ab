/*
 * Declares what a container screen for notices must offer: a way to place a NaBaseFragment into
 * its UI and access to its title bar. It also carries the inherited container and bad-authority
 * contracts, with UserLoginBean as the user type.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.base.NaBaseFragment;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;

/**
 * 公告的容器view。
 */
public interface NaContainerView extends CaBaseContainerView, UserBadAuthorityView<UserLoginBean> {
    /**
     * Message text stating that the activity hosting the fragment must extend FragmentActivity and
     * implement CaBaseContainerView.
     */
    public static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现CaBaseContainerView接口";

    /**
     *
     * @param fragment 插入到ui的fragment
     */
    void setCurrentFragment(NaBaseFragment fragment);

    NaTitleBarView getNaToolBarView();
}
