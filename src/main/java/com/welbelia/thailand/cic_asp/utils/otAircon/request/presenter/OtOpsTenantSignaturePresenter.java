/*
 * Uploads a signature bitmap for one overtime air-con request, chosen by the id given to the
 * constructor. uploadSignature checks the login, shows a loading dialog and sends a signature-type
 * status update through OtRequestDataManager; a type 1 reply clears the stored upload argument and
 * switches the page to the signed detail, and any other reply shows a failure message. detachView
 * unsubscribes the pending upload, so no callback runs after the page is gone.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter;

import android.graphics.Bitmap;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.R;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestDataManager;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestServerInterface;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.ResultTypeBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtOpsTenantSignatureView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class OtOpsTenantSignaturePresenter extends BasePresenter<OtOpsTenantSignatureView> {
    /**
     * Request id fixed at construction and attached to every signature upload.
     */
    private String mOtAirServiceId;
    private Subscription mSubscription;

    public OtOpsTenantSignaturePresenter(String otAirServiceId) {
        mOtAirServiceId = otAirServiceId;
    }

    @Override
    public void attachView(OtOpsTenantSignatureView tempView) {
        super.attachView(tempView);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Stops a pending upload reply from reaching the handlers after the view is released.
        if ((mSubscription != null) && (!mSubscription.isUnsubscribed())) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Requires an attached view and a logged-in user; otherwise it returns before any dialog is
     * shown or anything is sent.
     */
    public void uploadSignature(Bitmap bitmap){
        if (!isViewAttached()) {
            return;
        }

        UserInterface user;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        showLoadingDialog();

        // The bitmap goes into the signature-type argument with the user and the stored id.
        OtRequestServerInterface.UpdateOtStatusArg arg = OtRequestServerInterface.UpdateOtStatusArg.newSignatureInstance(user, mOtAirServiceId, bitmap);
        // This observable is subscribed directly, with no .Observable() step as in the cancel and
        // form uploads.
        mSubscription = OtRequestDataManager.sOtRequestDataModel.uploadSignatureObservable(arg)
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }

                        // Only type 1 counts as signed; on that path the stored upload argument is
                        // cleared and the signed detail is shown.
                        if(resultTypeBean.getType() != 1) {
                            showInfo(R.string.otRequest_SubmitFailed);
                        } else {
                            showInfo(R.string.otRequest_SubmitSucc);

                            OtRequestDataManager.clearUploadArg();

                            getView().showSignedDetailUiAction();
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
                            // types are only printed.
                            showInfo(errorMsg);

                            return;
                        }
                        e.printStackTrace();
                    }
                });
    }
}
