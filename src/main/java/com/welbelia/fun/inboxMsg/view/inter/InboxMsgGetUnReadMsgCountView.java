package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * A page that shows the unread inbox count (the side menu's badge).
 */
public interface InboxMsgGetUnReadMsgCountView extends BaseView {
}
