/*
 * Submits the user's remarks through the shared ECard data model and turns the single reply into
 * either a view update or a message. SaveTaxAccept opens a loading dialog, subscribes to the
 * request and keeps the subscription so that detachView can cancel it. Both callbacks close the
 * dialog first and then stop if the view has been detached meanwhile. Failures go through a fixed
 * order: common exceptions, then authority error codes, then a generic message.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.bean.ResultBean;
import com.welbelia.fun.ecard.view.inter.SaveTaxAcceptView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

public class ECardSaveTaxAcceptPresenter extends BasePresenter<SaveTaxAcceptView> {
    private Subscription mSubscription;

    public void SaveTaxAccept(String remarks) {
        if(!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // The subscription is stored so detachView can cancel a request that is still running when
        // the screen goes away.
        mSubscription = ECardDataManager.sECardDataModel.SaveTaxAccept(remarks)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if(!isViewAttached()) {
                            return;
                        }
                        // A reply can arrive without an exception and still be a server-side
                        // refusal; any result type other than 0 shows the server's own message,
                        // and the view is not told.
                        if (resultBean.getResultType() != 0) {
                            showInfo(resultBean.getResultMessage());
                            return;
                        }
                        getView().showSaveTaxAcceptUi(resultBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if(!isViewAttached()) {
                            return;
                        }
                        // When the shared helper recognises the exception it has already handled
                        // it with the view, and only the generic failure toast is added.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            showInfo(R.string.util_toast_failed_get_data);
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            // The cast assumes the attached view also implements
                            // UserBadAuthorityView; authority codes handled there end the callback
                            // without a toast.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                return;
                            }

                            int stateCode = status.getStateCode();
                            String stateMsg = status.getStateMsg();

                            // Any other error code is shown by number alone, for example state
                            // code 500 gives "System Error (500)".
                            showInfo("System Error (" + stateCode + ")");
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing after the view detaches stops later callbacks from reaching a view that is
        // no longer there.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
