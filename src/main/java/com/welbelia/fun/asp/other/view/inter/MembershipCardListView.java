/*
 * Callbacks for MembershipCardListPresenter: the card list on success, and a fail method with no
 * flag, which that presenter calls for every error.
 */
package com.welbelia.fun.asp.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.asp.other.model.bean.MembershipCardBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

public interface MembershipCardListView extends BaseView, UserBadAuthorityView<UserInterface>{
    void showGetPagedPromotionsFailUi();
    void showMembershipCardListSuccUi(List<MembershipCardBean> membershipCardBeen);

}
