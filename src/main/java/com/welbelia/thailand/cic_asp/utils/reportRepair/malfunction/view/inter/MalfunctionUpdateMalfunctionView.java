/*
 * View contract for updating a malfunction. The failure, success and argument-display callbacks
 * each receive the UpdateMalfunctionArg in use, the success callback also receives a ResultBean,
 * and user authority callbacks are included.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionUpdateMalfunctionView extends BaseView,UserBadAuthorityView<UserInterface>  {
    void showUpdateMalfunctionFailUi(MalfunctionServerInterface.UpdateMalfunctionArg arg);

    void showUpdateMalfunctionSuccUi(MalfunctionServerInterface.UpdateMalfunctionArg arg,
                                     ResultBean resultBean);

    void showArgUi(MalfunctionServerInterface.UpdateMalfunctionArg arg);
}
