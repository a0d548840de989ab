/*
 * View contract fed by NotificationManagementPresenter: showIsOnPush receives the push flag the
 * server returned, besides the base and user-authority view methods.
 */
package com.welbelia.utils.thirdParty.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface GetEnableMessagePushView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 显示是否开启推送
     * @param isOnPush
     */
    void showIsOnPush(boolean isOnPush);
}
