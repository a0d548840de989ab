/*
 * Contract for a point-sale list screen: the list arrives as a PointSaleListBean with an int
 * reFresh value, alongside empty, failed and loading callbacks and the inherited user-authority
 * prompts.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.model.bean.PointSaleListBean;
import com.welbelia.utils.mvp.BaseView;

public interface ECardPointSaleListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showECardPointSaleListUi(PointSaleListBean pointSaleListBean, int reFresh);

    void showEmptyECardPointSaleListUi();

    void showFailECardPointSaleListUi();

    void showLoadingECardPointSaleListUi();
}
