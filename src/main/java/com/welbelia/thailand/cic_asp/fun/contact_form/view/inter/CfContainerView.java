/*
 * Contract for the activity that hosts the contact-form fragments. Besides the base container, the
 * bad-authority handling for a UserLoginBean user and the map display it inherits, it hands
 * fragments the activity's title bar controller and lets them change which fragment is shown.
 */
package com.welbelia.thailand.cic_asp.fun.contact_form.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.fun.contact_form.view.base.CfBaseFragment;
import com.welbelia.thailand.cic_asp.fun.contact_form.view.page.MapDisplayView;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;

/**
 * activity加载cf这个frgament的接口
 *
 * <h2> {@link CaBaseContainerView} {@link UserBadAuthorityView}</h2>
 *
 *
 */
@SuppressWarnings("all")
public interface CfContainerView extends CaBaseContainerView, UserBadAuthorityView<UserLoginBean>, MapDisplayView
{
    /**
     * Warning text for a host activity that does not meet these requirements: it must extend
     * FragmentActivity and implement CaBaseContainerView.
     */
    static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY =
            "该fragment所在的activity必须继承自FragmentActivity，且实现CaBaseContainerView接口";

    /* fragment获得自己所在的activity的titleBar控制器的方法 */
    public CfTitleBarView getCfToolBarView();

    /** 提供改变其fragment 的显示的接口 */
    public void setCurrentFragment(CfBaseFragment fragment);

}
