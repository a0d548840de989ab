/*
 * Callbacks the settings presenter uses to show the outcome of fetching visitor settings. It also
 * carries the bad-authority contract, which the presenter relies on when it casts the view for
 * authority errors. Both callbacks receive the request argument holding the user.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.VistorOtherInfoServerInterface;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface VistorOtherInfoOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 获取受邀人信息(是否输入身份证号，其它)成功时的UI显示
     */
    void showGetVistorOtherInfoSuccUi(VistorOtherInfoServerInterface.GetVistorOtherInfoArg arg, ResultBean resultBean);


    /**
     * 获取受邀人信息(是否输入身份证号，其它)失败时的UI显示
     */
    void showGetVistorOtherInfoFailUi(VistorOtherInfoServerInterface.GetVistorOtherInfoArg arg);


}
