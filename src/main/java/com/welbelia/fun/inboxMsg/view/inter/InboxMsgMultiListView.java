/*
 * Contract the inbox list presenter drives: one call per list state, a loading call carrying three
 * flags, and a call that hands over the message the user picked.
 */
package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The paged inbox list: list, loading, empty and fail states, and the message the user picked.
 */
public interface InboxMsgMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showInboxMsgListUi();

    void showLoadingInboxMsgListUi(boolean isLoading, boolean isPullToRefresh, boolean isLoadMore);

    void showEmptyInboxMsgListUi();

    void showFailInboxMsgListUi();

    void showSelectedInboxMsgUiAction(InboxMsgBean inboxMsgBean);
}
