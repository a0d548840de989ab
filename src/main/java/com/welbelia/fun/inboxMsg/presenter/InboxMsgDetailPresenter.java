/*
 * Stores the id in a final field when constructed; it makes no requests and calls nothing on its
 * view.
 */
package com.welbelia.fun.inboxMsg.presenter;

import com.welbelia.fun.inboxMsg.view.inter.InboxMsgDetailView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Presenter of the inbox detail page; the page shows the message it was opened with, so this only
 * keeps the id it was made for.
 */
public class InboxMsgDetailPresenter extends BasePresenter<InboxMsgDetailView> {

    private final String mInboxMsgId;

    public InboxMsgDetailPresenter(String inboxMsgId) {
        mInboxMsgId = inboxMsgId;
    }
}
