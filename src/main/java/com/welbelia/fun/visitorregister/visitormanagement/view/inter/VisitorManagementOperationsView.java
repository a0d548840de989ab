/*
 * Callbacks through which a presenter reports the outcome of editing or deleting a visitor record;
 * the edit callbacks carry the request arguments, the delete callbacks carry nothing.
 */
package com.welbelia.fun.visitorregister.visitormanagement.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface VisitorManagementOperationsView extends BaseView
        , UserBadAuthorityView<UserInterface> {

    /**
     * Receives the original edit arguments so the failed operation can be shown or retried.
     */
    void showEditVisitorManagementFailUi(VisitorManagementServerInterface.EditVisitorManagementArg arg);

    /**
     * On success it gets both the arguments sent and the server's ResultBean, so the view has the
     * request and the server's result code and message together.
     */
    void showEditVisitorManagementSuccUi(VisitorManagementServerInterface.EditVisitorManagementArg arg
            , ResultBean result);

    void showDeleteVisitorManagementSuccUi();

    void showDeleteVisitorManagementFailUi();
}
