/*
 * Reports the outcome of deleting a register record: success gets the DeleteRegisterRecordArg and
 * the server's ResultBean, failure gets only the argument, and authority errors arrive through
 * UserBadAuthorityView.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface RegisterRecordDeleteView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showDeleteRegisterRecordSuccUi(RegisterRecordServerInterface.DeleteRegisterRecordArg deleteArg ,
                                        ResultBean result);

    void showDeleteRegisterRecordFailUi(RegisterRecordServerInterface.DeleteRegisterRecordArg deleteArg);

}
