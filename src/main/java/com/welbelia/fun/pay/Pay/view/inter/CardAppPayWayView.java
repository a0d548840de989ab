/*
 * Declares the callbacks a card-app payment screen implements to receive results: the pay-way
 * list, the created order, the payment token and the final payment result. The first three each
 * pair a success callback with a fail callback, while the result has none. The base view and
 * bad-authority callbacks come in through the two parent interfaces.
 */
package com.welbelia.fun.pay.Pay.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.pay.Pay.model.bean.CardAppPayWayBean;
import com.welbelia.fun.pay.Pay.model.bean.CardAppPayWayResultBean;
import com.welbelia.fun.pay.Pay.model.bean.CardAppPaymentToken;
import com.welbelia.fun.pay.Pay.model.bean.CreateCardAppPaymentOrderBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

public interface CardAppPayWayView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showCardAppPayWayUi(List<CardAppPayWayBean> data);

    void showCardAppPayWayFailUi();


    void showCreateCardAppPaymentOrderUi(CreateCardAppPaymentOrderBean data, String payWayCode);
    void showCreateCardAppPaymentOrderFailUi();

    /**
     * 获取支付token
     */
    void showCardAppPaymentTokenUi(CardAppPaymentToken cardAppPaymentToken);

    /**
     * 获取支付token 错误
     */
    void showCardAppPaymentTokenFailUi();


    /**
     * 支付结果
     */
    void showCardAppPayWayResultUi(CardAppPayWayResultBean data, boolean showUserInformation);
}
