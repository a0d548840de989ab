/*
 * Contract a host activity implements so that online-application fragments can reach it. On top of
 * the base container and bad-authority views, it lets a fragment report itself as current, get the
 * title bar, and get the presenter that OaHomeFragment uses to open an entry's website.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.base.OaBaseFragment;

public interface OaContainerView extends CaBaseContainerView,
        UserBadAuthorityView<UserInterface> {
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY ="该fragment所在的activity必须继承自FragmentActivity，且实现OaBaseContainerView接口";
    void setCurrentFragment(OaBaseFragment current);
    OaTitleBarView getOaToolBarView();
    AppPageStarterPresenter getAppPageStarterPresenter();
}
