/*
 * Contract for a container of the mine pages. It combines the base container, bad-authority and
 * app-page views, and adds access to the mine title bar, the current fragment, module exit and
 * back navigation by view id.
 */
package com.welbelia.bright_way.fun.mine.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.utils.fragment.BaseFragment;

public interface MineContainerView
        extends CaBaseContainerView, UserBadAuthorityView<UserInterface>,AppPageContainerView {

    /**
     * Message stating the host requirement: the activity must extend FragmentActivity and
     * implement this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自" +
            "FragmentActivity，且实现MineContainerView接口";

    MineTitleBarView getMineToolBarView();

    void setCurrentFragment(BaseFragment f);

    void existModule();

    void goBackPage(int viewId);

}
