/*
 * Callback contract a login screen offers its presenter. It combines the base view with a
 * bad-authority view typed to UserInterface, and adds three methods that report the outcome of a
 * login.
 */
package com.welbelia.thailand.cic_asp.fun.login.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.fun.login.model.UserServerInterface;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.mvp.BaseView;

public interface UserLoginView extends BaseView , UserBadAuthorityView<UserInterface> {
    /***  ========== 显示页面UI ==========  ***/


    /*===== 登录结果 =====*/
    public void showLoginArgUi(UserServerInterface.UserLoginArg userLoginArgCache);
    public void showLoginFailUi(UserServerInterface.UserLoginArg userLoginArg);
    /**
     * Only the success callback also receives the UserLoginBean returned for the login.
     */
    public void showLoginSuccUi(UserServerInterface.UserLoginArg userLoginArg, UserLoginBean userLoginBean);

}
