/*
 * Callbacks for one user coupon's detail: success delivers a CouponUserDetailBean and failure a
 * toRegister flag; bad-authority handling comes from UserBadAuthorityView typed on UserInterface.
 */
package com.welbelia.fun.asp.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.asp.other.model.bean.CouponUserDetailBean;
import com.welbelia.utils.mvp.BaseView;

public interface CouponUserDetailView extends BaseView, UserBadAuthorityView<UserInterface>{
    void showGetPagedPromotionsFailUi(boolean  toRegister);
    void showCouponUserDetailViewSuccUi(CouponUserDetailBean couponUserDetailBean);
}
