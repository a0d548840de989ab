/*
 * Defines what a presenter can ask of the screen that creates or edits an access reason: open the
 * editor with an upload argument, then show either a failure or a success for that upload.
 */
package com.welbelia.fun.visitorregister.accessreason.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.accessreason.model.AccessReasonServerInterface;
import com.welbelia.fun.visitorregister.accessreason.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface AccessReasonCreatorView extends BaseView
        , UserBadAuthorityView<UserInterface> {

    void showAccessReasonEditorUI(AccessReasonServerInterface.UploadAccessReasonArg arg);

    void showUploadEditedAccessReasonFailUi(AccessReasonServerInterface.UploadAccessReasonArg arg);

    /**
     * Success hands back the same upload argument together with the ResultBean, while failure gets
     * only the argument.
     */
    void showUploadEditedAccessReasonSuccUi(AccessReasonServerInterface.UploadAccessReasonArg arg
            , ResultBean resultBean);
}
