/*
 * List view whose loading state takes three flags, along with failed, empty and loaded states and
 * item selection.
 */
package com.welbelia.fun.forgetpwd.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.forgetpwd.model.bean.ForgetPwdBean;
import com.welbelia.utils.mvp.BaseView;

public interface ForgetPwdMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * The three booleans tell the view which kinds of load are in progress, so it can show each
     * one apart.
     */
    void showLoadingForgetPwdListUi(boolean doLoadLastForgetPwd, boolean doLoadNextForgetPwd, boolean doSearchForgetPwd);

    void showFailForgetPwdListUi();

    void showEmptyForgetPwdListUi();

    void showSelectedForgetPwdUiAction(ForgetPwdBean listForgetPwdItem);

    void showForgetPwdListUi();
}
