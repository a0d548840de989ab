/*
 * Declares a success callback that receives a CouponTypeLabelBean list and a failure callback with
 * a boolean pleaseTryAgain flag, alongside BaseView and UserBadAuthorityView typed to
 * UserInterface.
 */
package com.welbelia.fun.rewards.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.rewards.other.model.bean.CouponTypeLabelBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

public interface GetCouponTypeLabelView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showGetCouponTypeLabelSuccUi(List<CouponTypeLabelBean> couponTypeLabelList);

    void showGetCouponTypeLabelFailUi(boolean pleaseTryAgain);

}
