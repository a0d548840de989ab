/*
 * View contract whose single callback reports a completed add-to-cart, plus the inherited
 * authority prompts.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface ECardAddToCartView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showAddToCartUi();

}
