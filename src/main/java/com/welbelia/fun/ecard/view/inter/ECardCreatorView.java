/*
 * Callbacks a presenter uses while an e-card is created: opening the editor, then reporting how
 * the upload ended.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * View for creating an e-card, with the outcomes of the upload.
 */
public interface ECardCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showECardEditorUI(ECardServerInterface.UploadECardArg arg);

    /**
     * Both outcome callbacks get back the argument that was uploaded, so the view knows which
     * upload ended; success also receives the server's ResultBean.
     */
    void showUploadEditedECardFailUi(ECardServerInterface.UploadECardArg uploadECardArg);

    void showUploadEditedECardSuccUi(ECardServerInterface.UploadECardArg uploadECardArg, ResultBean result);
}
