/*
 * Screen contract that renders an order detail bean, adding to inherited base view and bad
 * user-authority callbacks.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.model.bean.OrderDetailBean;
import com.welbelia.utils.mvp.BaseView;

public interface OrderDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showOrderDetailUi(OrderDetailBean bean);

}
