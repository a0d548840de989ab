/*
 * Declares two success callbacks for getting a coupon with points: one that carries no data, and a
 * confirm step that receives a RewardResultBean.
 */
package com.welbelia.fun.rewards.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.rewards.other.model.bean.RewardResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetCouponForPointsView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showGetCouponForPointsSuccUi();
    void showGetCouponForPointsConfirmSuccUi(RewardResultBean redeemResultModel);

}
