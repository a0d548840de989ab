/*
 * Callbacks for a paged coupon type list: a fail method that takes toRegister, and a success
 * method that delivers the list with its page number and an autoKey string.
 */
package com.welbelia.fun.asp.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

public interface CouponTypeListView extends BaseView, UserBadAuthorityView<UserInterface>{
    void showGetPagedPromotionsFailUi(boolean  toRegister);
    void showCouponTypeListViewSuccUi(List<CouponTypeBean> couponTypeBeans, int mPage, String autoKey);
}
