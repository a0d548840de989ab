/*
 * Callbacks for reading and editing user info: the read success delivers a raw JSON message
 * string, the edit success delivers a ResultBean, and failure delivers a toRegister flag.
 */
package com.welbelia.fun.asp.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.asp.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface CurrentUserView extends BaseView, UserBadAuthorityView<UserInterface>{
    void showGetPagedPromotionsFailUi(boolean  toRegister);
    void showGetCurrentUserInfoViewSuccUi(String jsonmsg);
    void showEditUserInfoVJViewSuccUi(ResultBean resultBean);
}
