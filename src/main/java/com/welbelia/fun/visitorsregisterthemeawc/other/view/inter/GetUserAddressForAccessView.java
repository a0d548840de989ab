/*
 * Callbacks the presenter uses to report the address lookup, plus a selection callback that takes
 * a SmartPassBean; it also inherits the bad-authority callbacks of UserBadAuthorityView.
 */
package com.welbelia.fun.visitorsregisterthemeawc.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorsregisterthemeawc.other.model.OtherServerInterface;
import com.welbelia.fun.visitorsregisterthemeawc.other.model.bean.GetUserAddressForAccessResultBean;
import com.welbelia.fun.visitorsregisterthemeawc.other.model.bean.SmartPassBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetUserAddressForAccessView extends BaseView,UserBadAuthorityView<UserInterface> {


    void selectionSuccess(SmartPassBean bean);

    /**
     * Both outcomes receive the same argument object the request was built from.
     */
    void showGetUserAddressForAccessSuccUi(final OtherServerInterface.GetUserAddressForAccessArg args,
                                           final GetUserAddressForAccessResultBean result);
    void showGetUserAddressForAccessFailUi(final OtherServerInterface.GetUserAddressForAccessArg args);

}
