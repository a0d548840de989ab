/*
 * View contract for LogOutPresenter, which calls logOutSuccess or logOutFailure when a logout
 * request finishes while the view is attached.
 */
package com.welbelia.utils.thirdParty.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface LogOutView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 登出成功
     */
    void logOutSuccess();

    /**
     * 登出失败
     */
    void logOutFailure();
}
