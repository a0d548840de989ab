/*
 * Cancels one overtime air-con request, chosen by the id given to the constructor. cancel() checks
 * the login, shows a loading dialog and sends a cancel status update through OtRequestDataManager;
 * the reply either reports failure or clears the stored upload argument and switches the page to
 * the cancelled detail. detachView unsubscribes the pending request, so no callback runs after the
 * page is gone.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.R;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestDataManager;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestServerInterface;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.ResultTypeBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtOpsTenantCancelView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class OtOpsTenantCancelPresenter extends BasePresenter<OtOpsTenantCancelView> {
    /**
     * Request id fixed at construction and used for every cancel call.
     */
    private String mOtAirServiceId;
    private Subscription mSubscription;

    public OtOpsTenantCancelPresenter(String otAirServiceId) {
        mOtAirServiceId = otAirServiceId;
    }

    @Override
    public void attachView(OtOpsTenantCancelView tempView) {
        super.attachView(tempView);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Stops a pending cancel reply from reaching the handlers after the view is released.
        if ((mSubscription != null) && (!mSubscription.isUnsubscribed())) {
            mSubscription.unsubscribe();
        }
    }

    public void cancel(){
        if (!isViewAttached()) {
            return;
        }

        UserInterface user;
        try {
            // A missing login ends here with the page told and nothing sent.
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        showLoadingDialog();
        // Builds a cancel-type status update that carries the logged-in user and the stored id.
        OtRequestServerInterface.UpdateOtStatusArg arg = OtRequestServerInterface.UpdateOtStatusArg.newCancelInstance(user, mOtAirServiceId);
        mSubscription = OtRequestDataManager.sOtRequestDataModel.UpdateOTAirconRequestStatusResultObservable(arg)
                .Observable()
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // Only type 1 means cancelled; on that path the stored upload argument is
                        // cleared before the cancelled detail is shown.
                        if(resultTypeBean.getType() != 1) {
                            showInfo(R.string.otRequest_CancelFailed);
                        } else {
                            showInfo(R.string.otRequest_CancelSucc);

                            OtRequestDataManager.clearUploadArg();

                            getView().showCancelledDetailUiAction();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // With a detached view, the handler returns before the dialog is closed.
                        if (!isViewAttached()) {
                            return;
                        }
                        // Shared handling runs first, then NoSuchElementException is dropped
                        // without a message, then the dialog closes before the status-code
                        // handling.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            dismissLoadingDialog();
                            return;
                        }

                        if (e instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            return;
                        }

                        dismissLoadingDialog();


                        if (e instanceof ErrorCodeException) {
                            ErrorCodeException ex = (ErrorCodeException) e;
                            RequestStatus requestStatus = ex.getRequestStatus();
                            //common server error status view
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                                /*unhandled error*/
                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();

                            // Any other server status shows the server's message; other error
                            // types fall through to printStackTrace.
                            showInfo(errorMsg);

                            return;
                        }
                        e.printStackTrace();
                    }
                });
    }
}
