/*
 * View contract for a paged message list, implemented by UserMessage4CommonMultiListFragment,
 * which also inherits the bad-authority callbacks typed on the user.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.bean.UserMessageBean;
import com.welbelia.utils.mvp.BaseView;

public interface UserMessageMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showUserMessageListUi();

    /**
     * The three flags say which kind of load started: a full-page first load, a pull-down refresh
     * or a pull-up next page; the fragment uses them to pick which indicator to show or stop.
     */
    void showLoadingUserMessageListUi(boolean isFullPageInit, boolean isPullDownFresh, boolean isPullUpFresh);

    void showEmptyUserMessageListUi();

    void showFailUserMessageListUi();

    void showSelectedUserMessageUiAction(UserMessageBean userMessageBean);
}
