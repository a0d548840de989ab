/*
 * Declares callbacks for a coupon type list result or a failure, combined with BaseView and
 * UserBadAuthorityView typed to UserInterface.
 */
package com.welbelia.fun.rewards.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

/**
 * Coupon type list by reward home view
 */
public interface CouponTypeListByRewardHomeView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * Besides the list, this passes the total count and the page count.
     */
    void showCouponTypeListByRewardSuccUi(List<CouponTypeBean> couponTypeList, int totalCount, int totalPages);

    void showCouponTypeListByRewardFailUi(boolean notified, int httpCode);

}
