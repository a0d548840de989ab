/*
 * Presenter that submits an order built from a caller-supplied CreateOrderArg and passes the
 * resulting CreateOrderBean to CreateOrderView. A modal loading dialog covers the request and is
 * closed in both callbacks. Failures only produce messages: a generic toast for common or unknown
 * exceptions, the shared bad-authority handling, or "System Error (code)" for other server codes.
 * detachView cancels the request if it is still running.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.model.bean.CreateOrderBean;
import com.welbelia.fun.ecard.view.inter.CreateOrderView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

public class ECardCreateOrderPresenter extends BasePresenter<CreateOrderView> {
    /**
     * Set on every CreateOrder call; only the latest request can be cancelled in detachView.
     */
    private Subscription mSubscription;

    /**
     * The argument is passed unchanged to the model. Nothing is sent when no view is attached, and
     * the loading dialog is not shown either.
     */
    public void CreateOrder(final ECardServerInterface.CreateOrderArg createOrderArg) {

        if (!isViewAttached())
            return;


        showLoadingDialog();
        mSubscription = ECardDataManager.sECardDataModel.CreateOrder(createOrderArg)
                .subscribe(

                        new Action1<CreateOrderBean>() {
                            @Override
                            public void call(CreateOrderBean createOrderBean) {

                                // Closed before the attachment check so the dialog does not stay
                                // open when the response arrives after detach.
                                dismissLoadingDialog();

                                if (!isViewAttached())
                                    return;


                                getView().showCreateOrderUi(createOrderBean);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                dismissLoadingDialog();

                                if (!isViewAttached())
                                    return;

                                // A handled common exception still gets the generic failure toast;
                                // no order UI is shown on any error path.
                                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    return;
                                }
                                if (e instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                                    // The view must also implement UserBadAuthorityView for this
                                    // cast. A true result means the authority case has already
                                    // been handled.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                        return;

                                    int stateCode = requestStatus.getStateCode();
                                    String stateMessage = requestStatus.getStateMsg();
                                    // The only branch is default, so an error code 401, for
                                    // example, becomes "System Error (401)".
                                    switch (stateCode) {
                                        default:
                                            showInfo("System Error (" + stateCode + ")");
                                            break;
                                    }
                                } else {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    e.printStackTrace();
                                }

                            }
                        }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels only the subscription that is still live; one already finished or cancelled is
        // left alone.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
}
