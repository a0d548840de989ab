/*
 * Contract that the announce host activity fulfils for its pages; AnnounceBaseFragment forwards
 * analytics, authority, favourite and navigation calls to it.
 */
package com.welbelia.fun.universalAnnounce.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.universalAnnounce.R;
import com.welbelia.fun.universalAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

/**
 * 公告activity 提供给公告模块子页面操作 activity 的接口
 */
public interface AnnounceContainerView extends CaBaseContainerView, GoogleAnalyticsView, UserBadAuthorityView<UserInterface>, AppPageStarterView,
        AnnounceFavouriteOpsView, AnnouncePageStarterView {
    /**
     * Same text as the exception that AnnounceBaseFragment.onAttach throws for an unsuitable host.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现AnnounceContainerView接口";
    /**
     * Layout ID that AnnounceFragmentBuilder returns as the container for announce fragments.
     */
    int mContainerResID = R.id.container_fl_announce_activity_main;

    AnnounceTitleBarView getAnnounceToolBarView();

    /**
     * Called from AnnounceBaseFragment.onViewCreated each time a page's view is created.
     */
    void setCurrentFragment(AnnounceBaseFragment fragment);
}
