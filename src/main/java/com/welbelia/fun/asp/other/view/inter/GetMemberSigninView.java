/*
 * Callbacks for member sign-in: one success method that receives a MemberSigninBean, and two fail
 * methods that take no flag, one of them named for signing in.
 */
package com.welbelia.fun.asp.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.asp.other.model.bean.MemberSigninBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetMemberSigninView extends BaseView, UserBadAuthorityView<UserInterface>{
    void showGetPagedPromotionsFailUi();
    void showGetMemberSigninSuccUi(MemberSigninBean memberSigninBeen);

    void showSigninFailUi();

}
