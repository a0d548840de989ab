/*
 * Contract the QR result presenter drives: success and failure screens for a check, plus base,
 * page-starter and login/authority behaviour inherited from the extended views.
 */
package com.welbelia.thailand.cic_asp.fun.qrScanner.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.thailand.cic_asp.fun.qrScanner.model.QrCodeServerInterface;
import com.welbelia.thailand.cic_asp.fun.qrScanner.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface QrCodeResultView extends BaseView,
        AppPageStarterView,
        UserBadAuthorityView<UserInterface> {

    void go2LoginThenBack();


    /**
     * Receives the argument that was sent, holding the code and any user, together with the parsed
     * server reply.
     */
    void showCheckQrCodeSuccUi(QrCodeServerInterface.CheckQrCodeArg checkQrCodeArg, ResultBean resultBean);

    void showCheckQrCodeFailUi(QrCodeServerInterface.CheckQrCodeArg checkQrCodeArg);
}
