/*
 * Declares a success callback that receives a GetWebUrlBean and a failure callback with no
 * arguments, alongside BaseView and UserBadAuthorityView typed to UserInterface.
 */
package com.welbelia.fun.rewards.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.rewards.other.model.bean.GetWebUrlBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetWebUrlView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showGetWebUrlSuccUi(GetWebUrlBean webUrlBean);

    void showGetWebUrlFailUi();

}
