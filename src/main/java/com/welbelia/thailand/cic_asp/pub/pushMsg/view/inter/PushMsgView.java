/*
 * Contract for the push-message screen: on top of the inherited base, authority, page-starter and
 * inbox-operation views, it can close the page or open the announcement or OtRequest screen for a
 * data id.
 */
package com.welbelia.thailand.cic_asp.pub.pushMsg.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgOperationsView;
import com.welbelia.utils.mvp.BaseView;

public interface PushMsgView extends BaseView
        , UserBadAuthorityView<UserInterface>, AppPageStarterView, InboxMsgOperationsView {

    public void closePage();

    public void showAnnounceUi(String dataId);

    public void showOtRequestUi(String dataId);
}
