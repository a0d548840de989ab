/*
 * Callbacks that a coupon exchange screen implements: one fail method with a toRegister flag, and
 * success methods for a coupon type, an exchange result and an exchange check result. It also
 * inherits bad-authority handling typed on UserInterface.
 */
package com.welbelia.fun.asp.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.asp.other.model.bean.CouponExchangeChkBean;
import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.asp.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface CouponExchangeView extends BaseView, UserBadAuthorityView<UserInterface>{
    void showGetPagedPromotionsFailUi(boolean  toRegister);
    void showCouponTypeBeanViewSuccUi(CouponTypeBean couponTypeBean);
    void showCouponExchangeViewSuccUi(ResultBean resultBean);
    void showCouponExchangeChkViewSuccUi(CouponExchangeChkBean couponExchangeChkBeans);
}
