/*
 * Declares success callbacks for using a coupon, which delivers a RewardResultBean, and for a
 * coupon user status, which delivers a CouponUserStatusBean; no failure callback is declared here.
 */
package com.welbelia.fun.rewards.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.asp.other.model.bean.CouponUserStatusBean;
import com.welbelia.fun.rewards.other.model.bean.RewardResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface CouponUseByRewardView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showCouponUseByRewardSuccUi(RewardResultBean redeemResultModel);
    void showCouponUserStatusSuccUi(CouponUserStatusBean model);


}
