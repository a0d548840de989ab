/*
 * Reports whether exporting register records by email worked: success gets the
 * SendRegisterRecordByEmailArg and the server's ResultBean, failure only the argument, with
 * authority errors through UserBadAuthorityView.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface RegisterRecordSendEmilView extends BaseView, UserBadAuthorityView<UserInterface>{
    void  showRegisterRecordExportFileSuccUi(RegisterRecordServerInterface.SendRegisterRecordByEmailArg sendRegisterRecordByEmailArg, ResultBean result);

    void showRegisterRecordExportFileFailUi(RegisterRecordServerInterface.SendRegisterRecordByEmailArg sendRegisterRecordByEmailArg);
}
