/*
 * Sends register records by email using an argument the caller builds, and reports the result on
 * the view. The call shows a loading dialog, waits on the view's login action for a user, stores
 * that user on the argument and subscribes to the data model's send stream. The result type
 * decides between the view's success and failure states. Errors go through the common, authority
 * and message handlers, and detachView cancels the tracked subscription.
 */
package com.welbelia.fun.visitorregister.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordSendEmilView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class RegisterRecordSendEmilPresenter extends BasePresenter<RegisterRecordSendEmilView> {

    private Subscription mSubscription;

    public RegisterRecordSendEmilPresenter() {
    }

    /**
     * The caller's argument object is changed in place (its user is set) and is handed back to the
     * view on both success and failure.
     */
    public void sendEmailRegisterRecord(final RegisterRecordServerInterface.SendRegisterRecordByEmailArg sendEmailRecordArg) {
        if (!isViewAttached()) {
            return;
        }

        // The dialog is shown before the login action, and every callback path dismisses it.
        showLoadingDialog();

        mSubscription = getView().showUserLoginUiAction()
            .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                @Override
                public Observable<ResultBean> call(UserInterface user) {
                    sendEmailRecordArg.setUser(user);
                    return RegisterRecordDataManager.sRegisterRecordDataModel.SendRegisterRecordByEmailObservable(sendEmailRecordArg);
                }
            })
            .subscribe(new Action1<ResultBean>() {
            @Override
            public void call(final ResultBean result) {

                // Dismissed before the attachment check, so the dialog is closed even when the
                // view has detached.
                dismissLoadingDialog();

                if (!isViewAttached()) {
                    return;
                }

                final String resultMessage = result.getResultMessage();
                // Any non-zero result type counts as a failed send; 0 is the only success value.
                if (result.getResultType() != 0) {// send fail
                    // A usable server message is shown as it is; otherwise a generic
                    // submission-failed resource text is used.
                    if (SysRes.isNotNAstring(resultMessage)) {
                        getView().showInfo(resultMessage);
                    } else {
                        showInfo(com.welbelia.fun.visitorregister.R.string.utils_text_Submission_Failed);
                    }
                    getView().showRegisterRecordExportFileFailUi(sendEmailRecordArg);
                } else {
                    getView().showRegisterRecordExportFileSuccUi(sendEmailRecordArg, result);

                }
                dismissLoadingDialog();

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                dismissLoadingDialog();

                if (!isViewAttached()) {
                    return;
                }

                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    dismissLoadingDialog();
                    return;
                }

                // A NoSuchElementException only closes the dialog; no message or state change
                // follows.
                if (throwable instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                    return;
                }

                dismissLoadingDialog();
                if (throwable instanceof ErrorCodeException) {

                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                    // When the authority helper handles the status it returns true and no message
                    // follows; otherwise the server's message text is shown.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                        return;
                    }

                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();

                    showInfo(stateMsg);

                } else {
                    // Errors without a request status show a generic resource message and print
                    // the stack trace.
                    showInfo(com.welbelia.fun.visitorregister.R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling stops a pending send result from reaching the callbacks after detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
