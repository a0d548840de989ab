/*
 * View contract whose showGetCartCountUi callback receives a MyPointsBean, plus the inherited
 * user-authority prompts.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.model.bean.MyPointsBean;
import com.welbelia.utils.mvp.BaseView;

public interface ECardGetMyPointsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showGetCartCountUi(MyPointsBean cartCount);

}
