/*
 * Extends the detail-screen contract with an add mode, an edit mode that receives an upload
 * argument, and a way to close the page.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.view.inter;

import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageServerInterface;

public interface UserMessageEditorView extends UserMessageDetailView {

    void showUserMessageAdditionUi();

    void showUserMessageModificationUi(UserMessageServerInterface.UploadUserMessageArg uploadUserMessageArg);

    void closePage();
}
