/*
 * Reports how an edit request ended. Success carries the server's ResultBean, and both outcomes
 * carry the original argument.
 */
package com.welbelia.fun.forgetpwd.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.forgetpwd.model.ForgetPwdServerInterface;
import com.welbelia.fun.forgetpwd.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface ForgetPwdOperationsView extends BaseView, UserBadAuthorityView<UserInterface>{
    void showEditForgetPwdSuccUi(ForgetPwdServerInterface.EditForgetPwdArg editForgetPwdArg, ResultBean result);

    void showEditForgetPwdFailUi(ForgetPwdServerInterface.EditForgetPwdArg editForgetPwdArg);
}
