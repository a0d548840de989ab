/*
 * View contract for a single message list with four state callbacks (list, loading, empty, failed)
 * and a callback that receives the message the user selected.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.view.inter;

import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.bean.UserMessageBean;
import com.welbelia.utils.mvp.BaseView;

public interface UserMessageListView extends BaseView {

    void showUserMessageListUi();

    void showLoadingUserMessageListUi();

    void showEmptyUserMessageListUi();

    void showFailUserMessageListUi();

    void showSelectedUserMessageUiAction(UserMessageBean userMessageBean);
}
