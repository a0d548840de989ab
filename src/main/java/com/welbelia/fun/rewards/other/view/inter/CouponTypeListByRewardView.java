/*
 * Declares callbacks for a coupon type list, its failure and a loading state, combined with
 * BaseView and UserBadAuthorityView typed to UserInterface.
 */
package com.welbelia.fun.rewards.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

/**
 * Coupon type list by reward view
 */
public interface CouponTypeListByRewardView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * The title arrives as an int value, not as text.
     */
    void showCouponTypeListByRewardSuccUi(List<CouponTypeBean> couponTypeList, int title);

    void showCouponTypeListByRewardFailUi(boolean pleaseTryAgain);

    void showLoadingCouponTypeListByRewardUi();


}
