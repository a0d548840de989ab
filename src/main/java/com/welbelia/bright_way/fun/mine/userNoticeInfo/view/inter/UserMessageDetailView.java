/*
 * View contract for one message's detail screen, with callbacks for its shown, loading, empty and
 * failed states.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface UserMessageDetailView extends BaseView {

    void showUserMessageDetailUi();

    void showLoadingUserMessageDetailUi();

    void showEmptyUserMessageDetailUi();

    void showFailUserMessageDetailUi();
}
