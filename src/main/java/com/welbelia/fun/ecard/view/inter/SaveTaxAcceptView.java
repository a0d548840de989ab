/*
 * Screen contract that receives a result bean for the tax acceptance step, beside inherited base
 * view and user-authority callbacks.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface SaveTaxAcceptView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showSaveTaxAcceptUi(ResultBean bean);

}
