/*
 * View contract that receives the user's unread message count as a string and inherits the
 * bad-authority callbacks typed on the user.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface UsersInfoNotReadNumView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showUsersInfoNotReadNumSucc(String usersInfoNotReadNum);
}
