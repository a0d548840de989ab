/*
 * View for creating and uploading an entry. It shows the editor for an upload argument, then the
 * failure or the success result for that same argument.
 */
package com.welbelia.fun.forgetpwd.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.forgetpwd.model.ForgetPwdServerInterface;
import com.welbelia.fun.forgetpwd.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface ForgetPwdCreatorView extends BaseView, UserBadAuthorityView<UserInterface>{

    void showForgetPwdEditorUI(ForgetPwdServerInterface.UploadForgetPwdArg arg);

    void showUploadEditedForgetPwdFailUi(ForgetPwdServerInterface.UploadForgetPwdArg uploadForgetPwdArg);

    void showUploadEditedForgetPwdSuccUi(ForgetPwdServerInterface.UploadForgetPwdArg uploadForgetPwdArg, ResultBean result);
}
