/*
 * Reports a successful registration upload with its NaRegisterResultBean; authority problems come
 * through the inherited UserBadAuthorityView callbacks typed on UserInterface.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaRegisterResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface NaRegisterView extends BaseView , UserBadAuthorityView<UserInterface> {

    void uploadRegisterInfoSucc(NaRegisterResultBean bean);
}
