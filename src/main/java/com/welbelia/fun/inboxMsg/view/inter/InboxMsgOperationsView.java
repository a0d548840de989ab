package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * A page that marks inbox messages read or deletes them; the results go to the operation
 * presenter's listener.
 */
public interface InboxMsgOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
}
