/*
 * Contract for a cart screen: one callback delivers the EcardCartListBean, the others signal
 * empty, failed or loading states, plus the inherited user-authority prompts.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.model.bean.EcardCartListBean;
import com.welbelia.utils.mvp.BaseView;

public interface ECardCartView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyGetCartListUi();
    void showFailGetCartListUi();
    void showGetCartListUi(EcardCartListBean cartListBean);
    void showLoadingGetCartListUi();
}
