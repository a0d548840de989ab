/*
 * View for a single list. It covers loading, empty, failed and loaded states, plus showing the
 * chosen ForgetPwdBean.
 */
package com.welbelia.fun.forgetpwd.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.forgetpwd.model.bean.ForgetPwdBean;
import com.welbelia.utils.mvp.BaseView;

public interface ForgetPwdListView extends BaseView, UserBadAuthorityView<UserInterface>{

    void showLoadingForgetPwdListUi();

    void showEmptyForgetPwdListUi();

    void showFailForgetPwdListUi();

    void showForgetPwdListUi();

    void showSelectedForgetPwdUiAction(ForgetPwdBean forgetPwdDetailBean);
}
