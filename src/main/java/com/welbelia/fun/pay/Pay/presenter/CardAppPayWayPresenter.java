/*
 * Drives a card-app payment screen by fetching the available pay ways, creating a payment order,
 * getting a payment token for an order, reading an order's payment result and deleting an order.
 * Each is an RxJava call on OtherDataModel whose result goes to the attached CardAppPayWayView.
 * Every method returns at once when no view is attached, and every callback checks again because
 * results arrive later. Failures run through the same chain: common model exceptions first, then
 * server error codes (bad-authority codes go to a shared view helper), then anything else. Four
 * requests keep their Subscription in a field so detachView can cancel them, while the delete
 * request is not tracked.
 */
package com.welbelia.fun.pay.Pay.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.pay.Pay.model.OtherDataModel;
import com.welbelia.fun.pay.Pay.model.OtherServerInterface;
import com.welbelia.fun.pay.Pay.model.bean.CardAppPayWayBean;
import com.welbelia.fun.pay.Pay.model.bean.CardAppPayWayResultBean;
import com.welbelia.fun.pay.Pay.model.bean.CardAppPaymentToken;
import com.welbelia.fun.pay.Pay.model.bean.CreateCardAppPaymentOrderBean;
import com.welbelia.fun.pay.Pay.view.inter.CardAppPayWayView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * There is one Subscription field per tracked request. Calling the same method again overwrites
 * its field, so detachView cancels only the latest subscription of each kind.
 */
public class CardAppPayWayPresenter extends BasePresenter<CardAppPayWayView> {

    private Subscription mCardAppPayWay;
    /**
     * Loads the pay way list without a loading dialog, and on success passes the list to
     * showCardAppPayWayUi as received.
     */
    public void CardAppPayWay(){
        if (!isViewAttached()) {
            return;
        }

        // The subscription is stored so detachView can stop delivery if the screen goes away
        // first.
        mCardAppPayWay = OtherDataModel.CardAppPayWay()
                .subscribe(new Action1<List<CardAppPayWayBean>>() {
                    @Override
                    public void call(List<CardAppPayWayBean> res) {
                        // The response arrives asynchronously, so the view may have detached since
                        // the request began; the result is then dropped.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showCardAppPayWayUi(res);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        //检查是否是通用异常
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            showInfo(R.string.util_toast_failed_get_data);
                            return;
                        }

                        //检查是否是服务端的原因
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority-related codes go to the shared helper, which requires the
                            // view to implement UserBadAuthorityView or this cast throws
                            // ClassCastException. When the helper handles the code, nothing else
                            // is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            int errCode = requestStatus.getStateCode();
                            requestStatus.getStateMsg();
                            // Any other server code is shown raw; for example, state code 500
                            // gives the toast "System Error (500)".
                            showInfo("System Error (" + errCode + ")");
                            return;
                        }

                        //其它异常
                        showInfo(R.string.util_toast_failed_get_data);
                        // The stack trace is printed only for errors that neither earlier branch
                        // classified.
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * Overload that passes an empty PayConfigKeyId through to the view callback.
     */
    public void CreateCardAppPaymentOrder(String payWay){
        CreateCardAppPaymentOrder(payWay,"");
    }
    /**
     * Creates a payment order for the chosen pay way behind a loading dialog. PayConfigKeyId is
     * passed through to showCreateCardAppPaymentOrderUi alongside the order bean.
     */
    public void CreateCardAppPaymentOrder(String payWay , String PayConfigKeyId){
        if (!isViewAttached()) {
            return;
        }

        // Both callbacks dismiss this dialog as their first step, whatever the outcome.
        showLoadingDialog();

        mCreateCardAppPaymentOrder = OtherDataModel.CreateCardAppPaymentOrder(new OtherServerInterface.CreateCardAppPaymentOrderArg(payWay,"",""))
                .subscribe(new Action1<CreateCardAppPaymentOrderBean>() {
                    @Override
                    public void call(CreateCardAppPaymentOrderBean res) {
                        // Dismissal comes before the attached check, so the early return cannot
                        // skip it.
                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }
                        // The bean is forwarded as is, and its ResultType is not checked here,
                        // unlike in GetCardAppPaymentToken.
                        getView().showCreateCardAppPaymentOrderUi(res,PayConfigKeyId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }
                        // The fail UI is shown for every kind of error, before the error is
                        // classified and reported below.
                        getView().showCreateCardAppPaymentOrderFailUi();

                        //检查是否是通用异常
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            showInfo(R.string.util_toast_failed_get_data);
                            return;
                        }

                        //检查是否是服务端的原因
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            int errCode = requestStatus.getStateCode();
                            requestStatus.getStateMsg();
                            showInfo("System Error (" + errCode + ")");
                            return;
                        }

                        //其它异常
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }


    private Subscription mCreateCardAppPaymentOrder;
    private Subscription mGetCardAppPaymentToken;
    /**
     * Requests the payment token for an order and pay way behind a loading dialog.
     */
    public void GetCardAppPaymentToken(String ordersCode ,String payWay){
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();

        mGetCardAppPaymentToken = OtherDataModel.GetCardAppPaymentToken(new OtherServerInterface.GetCardAppPaymentTokenArg(ordersCode,payWay))
                .subscribe(new Action1<CardAppPaymentToken>() {
                    @Override
                    public void call(CardAppPaymentToken res) {
                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }
                        // ResultType picks the outcome. 1 shows the token UI, 2 shows the
                        // token-failure UI, and any other value, for example 0, only toasts
                        // ResultMessage, whose getter has no "" fallback.
                        if(res.getResultType() == 1){
                            getView().showCardAppPaymentTokenUi(res);
                        }else if(res.getResultType() == 2){
                            getView().showCardAppPaymentTokenFailUi();
                        }else {
                            showInfo(res.getResultMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }

                        //检查是否是通用异常
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            showInfo(R.string.util_toast_failed_get_data);
                            return;
                        }

                        //检查是否是服务端的原因
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            int errCode = requestStatus.getStateCode();
                            requestStatus.getStateMsg();
                            showInfo("System Error (" + errCode + ")");
                            return;
                        }

                        //其它异常
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    private Subscription mGetCardAppPaymentPayResult;
    /**
     * Fetches the payment result for an order behind a loading dialog. IsResultPage is not part of
     * the request and is only passed back with the result to showCardAppPayWayResultUi.
     */
    public void GetCardAppPaymentPayResult(String ordersCode, boolean IsResultPage){
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();

        mGetCardAppPaymentPayResult = OtherDataModel.GetCardAppPaymentPayResult(new OtherServerInterface.GetCardAppPaymentPayResultArg(ordersCode))
                .subscribe(new Action1<CardAppPayWayResultBean>() {
                    @Override
                    public void call(CardAppPayWayResultBean res) {
                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showCardAppPayWayResultUi(res,IsResultPage);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // As in the other callbacks, the dialog is closed before the attached
                        // check so that check's early return cannot skip it.
                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }

                        //检查是否是通用异常
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            showInfo(R.string.util_toast_failed_get_data);
                            return;
                        }

                        //检查是否是服务端的原因
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            int errCode = requestStatus.getStateCode();
                            requestStatus.getStateMsg();
                            showInfo("System Error (" + errCode + ")");
                            return;
                        }

                        //其它异常
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Deletes an order with no dialog and no view feedback: success is ignored and the
     * Subscription is not stored, so detachView does not cancel this request.
     */
    public void DeleteCardAppPaymentOrder(String ordersCode){
        if (!isViewAttached()) {
            return;
        }

        OtherDataModel.DeleteCardAppPaymentOrder(new OtherServerInterface.DeleteCardAppPaymentOrderArg(ordersCode))
                .subscribe(new Action1<CardAppPayWayResultBean>() {
                    @Override
                    public void call(CardAppPayWayResultBean res) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // The only effect of a failure is a printed stack trace, and only while a
                        // view is still attached.
                        if (!isViewAttached()) {
                            return;
                        }

                        throwable.printStackTrace();
                    }
                });

    }
    /**
     * Runs the base detach first, then cancels each stored request that is still active.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // The null check covers methods never called, and isUnsubscribed skips requests that
        // already finished. After unsubscribe, no late result or error reaches the callbacks
        // above.
        if (mCardAppPayWay != null && !mCardAppPayWay.isUnsubscribed()) {
            mCardAppPayWay.unsubscribe();
        }
        if (mCreateCardAppPaymentOrder != null && !mCreateCardAppPaymentOrder.isUnsubscribed()) {
            mCreateCardAppPaymentOrder.unsubscribe();
        }
        if (mGetCardAppPaymentToken != null && !mGetCardAppPaymentToken.isUnsubscribed()) {
            mGetCardAppPaymentToken.unsubscribe();
        }
        if (mGetCardAppPaymentPayResult != null && !mGetCardAppPaymentPayResult.isUnsubscribed()) {
            mGetCardAppPaymentPayResult.unsubscribe();
        }
    }
}
