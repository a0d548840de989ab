/*
 * View contract that receives a created order as a CreateOrderBean, alongside the base view and
 * user-authority callbacks it inherits.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.model.bean.CreateOrderBean;
import com.welbelia.utils.mvp.BaseView;

public interface CreateOrderView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showCreateOrderUi(CreateOrderBean bean);

}
