/*
 * Four UI states the detail presenter switches between, plus the user handling inherited from
 * UserBadAuthorityView.
 */
package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * The detail page of one inbox message.
 */
public interface InboxMsgDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showEmptyInboxMsgDetailUi();

    void showFailInboxMsgDetailUi();

    void showInboxMsgDetailUi();

    void showLoadingInboxMsgDetailUi();
}
