/*
 * Declares callbacks for a coupon list grouped by reward: success with a CouponTypeBean list and
 * an int title, failure with a boolean pleaseTryAgain flag, and a loading state.
 */
package com.welbelia.fun.rewards.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

/**
 * Coupon user list group by reward view
 */
public interface CouponUserListGroupByRewardView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showCouponUserListGroupByRewardSuccUi(List<CouponTypeBean> couponTypeList, int title);

    void showCouponUserListGroupByRewardFailUi(boolean pleaseTryAgain);

    void showLoadingCouponUserListGroupByRewardUi();

}
