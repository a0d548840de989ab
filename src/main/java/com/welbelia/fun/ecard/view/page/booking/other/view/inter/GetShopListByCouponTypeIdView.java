/*
 * Callbacks that GetShopListByCouponTypeIdPresenter drives: the success list can be null after a
 * 2003 code, and isCommonError is true only when the common helper handled the failure.
 */
package com.welbelia.fun.ecard.view.page.booking.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.ShopListByCouponTypeIdBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

public interface GetShopListByCouponTypeIdView extends BaseView,UserBadAuthorityView<UserInterface>
{

    void showGetShopListByCouponTypeIdSuccUi(List<ShopListByCouponTypeIdBean> arg);
    void showGetShopListByCouponTypeIdFailUi(boolean isCommonError);
}
