/*
 * Adds to the detail states a switch between adding a new message and editing one, and a call that
 * closes the page.
 */
package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface;

/**
 * The editor page of one inbox message: a new one or an existing one.
 */
public interface InboxMsgEditorView extends InboxMsgDetailView {

    void closePage();

    void showInboxMsgAdditionUi();

    void showInboxMsgModificationUi(InboxMsgServerInterface.UploadInboxMsgArg arg);
}
