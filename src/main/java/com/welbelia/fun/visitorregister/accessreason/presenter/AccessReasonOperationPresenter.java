/*
 * Submits an edited access reason. The public method wraps the reason text in a request argument.
 * The private overload shows a loading dialog, waits for the view's login observable, sets the
 * user on the argument and calls modify on the data model held statically by
 * AccessReasonDataManager. A result type of 1 is reported to the view as success and any other
 * value as failure, each with the server message or a default text. Request errors end in a toast,
 * and the subscription is kept so detachView can cancel it.
 */
package com.welbelia.fun.visitorregister.accessreason.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.accessreason.model.AccessReasonDataManager;
import com.welbelia.fun.visitorregister.accessreason.model.AccessReasonServerInterface;
import com.welbelia.fun.visitorregister.accessreason.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.accessreason.view.inter.AccessReasonOperationsView;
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

public class AccessReasonOperationPresenter extends BasePresenter<AccessReasonOperationsView> {
    /**
     * Latest edit request, held so detachView can cancel it if the result has not yet arrived.
     */
    private Subscription mSubscription;

    public void editAccessReason(String reason) {
        AccessReasonServerInterface.EditAccessReasonArg editAccessReasonArg = new AccessReasonServerInterface.EditAccessReasonArg(reason);
        editAccessReason(editAccessReasonArg);
    }

    /**
     * With no view attached nothing is shown and no request is sent.
     */
    private void editAccessReason(final AccessReasonServerInterface.EditAccessReasonArg editAccessReasonArg) {

        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();
        mSubscription = getView().
                showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        editAccessReasonArg.setUser(userInterface);
                        // Goes through the static model on AccessReasonDataManager, so this edit
                        // shares that model instance with any other code using the field, rather
                        // than using one owned by this presenter.
                        return AccessReasonDataManager.sAccessReasonDataModel.modifyBuzObjResultObservable(editAccessReasonArg).Observable();
                    }
                }).subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // The dialog is dismissed before the attachment check, so it is closed
                        // whether or not the view is still attached.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        String msg = resultBean.getResultMessage();
                        int code = resultBean.getResultType();

                        // Only a result type of exactly 1 counts as success; every other value
                        // takes the failure branch. In both branches a message that passes
                        // SysRes.isNotNAstring is shown in place of the default string.
                        if (code != 1) {
                            if (SysRes.isNotNAstring(msg)) {
                                getView().showInfo(msg);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            // The argument is handed back so the view receives the reason text
                            // that was sent.
                            getView().showEditAccessReasonFailUi(editAccessReasonArg);
                        } else {
                            if (SysRes.isNotNAstring(msg)) {
                                getView().showInfo(msg);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showEditAccessReasonSuccUi(editAccessReasonArg, resultBean);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // As on success, dismissal comes before the attachment check.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }
                        // A NoSuchElementException only closes the dialog, and no message is
                        // shown.
                        if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                        } else {
                            dismissLoadingDialog();
                            // Server error codes that the shared authority helper does not take
                            // are reported by showing the server's state message.
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                    // 权限类错误码已由通用逻辑处理
                                    return;
                                }
                                requestStatus.getStateCode();
                                String msg = requestStatus.getStateMsg();
                                showInfo(msg);
                            } else {
                                // Any other error shows a generic failure text and prints the
                                // stack trace.
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // After unsubscribing, a result that arrives later runs neither handler, so the dialog
        // dismissals inside them do not run either.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
