/*
 * View contract with one callback that receives the cart count as an EcardCartCountBean, plus the
 * inherited user-authority prompts.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.model.bean.EcardCartCountBean;
import com.welbelia.utils.mvp.BaseView;

public interface ECardGetCartCountView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showGetCartCountUi(EcardCartCountBean cartCount);

}
