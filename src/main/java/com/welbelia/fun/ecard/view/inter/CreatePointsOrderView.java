/*
 * View contract with two result callbacks, one for a created points order and one for point sale
 * details, plus the inherited base view and user-authority prompts.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.model.bean.CreatePointsOrderBean;
import com.welbelia.fun.ecard.model.bean.PointsBean;
import com.welbelia.utils.mvp.BaseView;

public interface CreatePointsOrderView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showECardCreatePointsOrderUi(CreatePointsOrderBean bean);

    void showGetPointSaleDetailUi(PointsBean bean);
}
