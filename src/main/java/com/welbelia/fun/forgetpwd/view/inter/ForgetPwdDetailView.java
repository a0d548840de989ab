/*
 * View for one entry's detail. It moves between loading, loaded, failed and empty states.
 */
package com.welbelia.fun.forgetpwd.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface ForgetPwdDetailView extends BaseView, UserBadAuthorityView<UserInterface>{

    void showForgetPwdDetailUi();

    void showLoadingForgetPwdDetailUi();

    void showFailForgetPwdDetailUi();

    void showEmptyForgetPwdDetailUi();
}
