/*
 * Chooses which editor UI the attached view shows, based on the id given at construction.
 * updateInboxMsgEditor does nothing until a view is attached, so it must be called after one is.
 */
package com.welbelia.fun.inboxMsg.presenter;

import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgEditorView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Presenter of the inbox editor page: a null id opens it for a new message, any other id for that
 * message.
 */
public class InboxMsgEditorPresenter extends BasePresenter<InboxMsgEditorView> {

    private final String mInboxMsgId;

    public InboxMsgEditorPresenter(String inboxMsgId) {
        mInboxMsgId = inboxMsgId;
    }

    public void updateInboxMsgEditor() {
        if (!isViewAttached()) {
            return;
        }
        if (mInboxMsgId == null) {
            getView().showInboxMsgAdditionUi();
        } else {
            // Wraps the id in an UploadInboxMsgArg, which the view reads back through
            // getInboxMsgId.
            getView().showInboxMsgModificationUi(new InboxMsgServerInterface.UploadInboxMsgArg(mInboxMsgId));
        }
    }
}
