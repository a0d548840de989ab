/*
 * Callbacks for promotions: a paged list delivered with its page number, the details of a single
 * promotion, and one fail method that takes toRegister. Bad-authority handling is inherited and
 * typed on UserInterface.
 */
package com.welbelia.fun.asp.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.asp.other.model.bean.PromotionBean;
import com.welbelia.fun.asp.other.model.bean.PromotionDetailsBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

public interface GetPagedPromotionsView extends BaseView, UserBadAuthorityView<UserInterface>{
    void showGetPagedPromotionsFailUi(boolean  toRegister);
    void showGetPagedPromotionsSuccUi(List<PromotionBean> promotionBeen, int mPage);
    void showGetPromotionDetailsSuccUi(PromotionDetailsBean promotionDetailsBean);
}
