/*
 * Reports the outcome of editing an access reason back to the screen that asked for it.
 */
package com.welbelia.fun.visitorregister.accessreason.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.accessreason.model.AccessReasonServerInterface;
import com.welbelia.fun.visitorregister.accessreason.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface AccessReasonOperationsView extends BaseView
        , UserBadAuthorityView<UserInterface> {

    void showEditAccessReasonFailUi(AccessReasonServerInterface.EditAccessReasonArg arg);

    /**
     * Success passes the same EditAccessReasonArg back along with the ResultBean, while failure
     * gets only the argument.
     */
    void showEditAccessReasonSuccUi(AccessReasonServerInterface.EditAccessReasonArg arg
            , ResultBean result);
}
