/*
 * Contract between the inbox fragments and their host activity. On top of the base container, user
 * and page-launch interfaces, it adds the two calls InboxMsgBaseFragment makes in onViewCreated.
 */
package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgBaseFragment;

/**
 * The activity that hosts the inbox pages: it shares its title bar and user handling with them and
 * opens the app or web pages a message links to.
 */
public interface InboxMsgContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>, AppPageStarterView {

    /**
     * Thrown by InboxMsgBaseFragment.onAttach when the activity lacks this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现InboxMsgContainerView接口";

    void setCurrentFragment(InboxMsgBaseFragment fragment);

    InboxMsgTitleBarView getInboxMsgToolBarView();
}
