/*
 * Contract for an order list screen: it receives an OrderListBean with an int reFresh value, or
 * one of the empty, failed and loading signals, plus the authority prompts.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.model.bean.OrderListBean;
import com.welbelia.utils.mvp.BaseView;

public interface ECardOrderListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showECardOrderListUi(OrderListBean ad, int reFresh);

    void showEmptyECardOrderListUi();

    void showFailECardOrderListUi();

    void showLoadingECardOrderListUi();
}
