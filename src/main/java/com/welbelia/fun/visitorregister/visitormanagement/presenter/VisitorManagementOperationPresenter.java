/*
 * Sends edit and delete requests for one visitor record and reports the outcome to the view. Each
 * public method wraps its input in a server argument, shows a loading dialog, waits for the view
 * to supply a logged-in user, then calls the shared data model and subscribes to the result. A
 * result of type 1 counts as success; any other type, or an error, shows a message, using the
 * server's text when SysRes.isNotNAstring accepts it and a fixed string resource otherwise. Both
 * operations store their subscription in the same field, so detachView cancels whichever request
 * was started last.
 */
package com.welbelia.fun.visitorregister.visitormanagement.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementDataManager;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementOperationsView;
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

public class VisitorManagementOperationPresenter extends BasePresenter<VisitorManagementOperationsView> {

    private Subscription mSubscription;

    /**
     * Wraps the bean in an EditVisitorManagementArg; that same argument object is handed back to
     * the view on success or failure, so the view can tell which edit finished.
     */
    public void editVisitorManagement(VisitorManagementBean VisitorManagementBean) {
        editVisitorManagement(new VisitorManagementServerInterface.EditVisitorManagementArg(VisitorManagementBean));
    }
    /**
     * If no view is attached, nothing happens, not even the loading dialog.
     */
    private void editVisitorManagement(final VisitorManagementServerInterface.EditVisitorManagementArg editVisitorManagementArg) {
        if (!isViewAttached()) return;
        showLoadingDialog();

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        // The user is set on the argument inside flatMap, so the request carries
                        // whichever user the view's login action emitted.
                        editVisitorManagementArg.setUser(user);
                        return VisitorManagementDataManager.sVisitorManagementDataModel
                                .modifyBuzObjResultObservable(editVisitorManagementArg).Observable();
                    }
                }).subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean result) {
                        // The dialog is dismissed before the attach check, so the close is
                        // attempted even when the view has already gone.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        String resultMessage = result.getResultMessage();
                        // result type 1 means success
                        if (result.getResultType() == 1) {
                            // A successful edit shows no message here; the view receives both the
                            // argument and the server result.
                            getView().showEditVisitorManagementSuccUi(editVisitorManagementArg,result);
                        }else {
                            // Server text is shown when SysRes.isNotNAstring accepts it; otherwise
                            // the fixed submission-failed string is shown.
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            }else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showEditVisitorManagementFailUi(editVisitorManagementArg);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;

                        // When the shared helper takes the error, the handler ends there.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }

                        // NoSuchElementException only closes the dialog; no message or fail
                        // callback reaches the view.
                        if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                        } else if (throwable instanceof ErrorCodeException) {
                            dismissLoadingDialog();

                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // When the authority helper takes the state code, no message is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            requestStatus.getStateCode();
                            // The server's state message is shown as a toast, and the view gets no
                            // fail callback on this path.
                            String errorMsg = requestStatus.getStateMsg();
                            showInfo(errorMsg);
                        }else {
                            // Any other error shows the generic failed-to-get-data string and
                            // prints the stack trace.
                            dismissLoadingDialog();
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds a DeleteVisitorManagementArg from the record id alone.
     */
    public void deleteVisitorManagement(String VisitorManagementID) {
        deleteVisitorManagement(new VisitorManagementServerInterface.DeleteVisitorManagementArg(VisitorManagementID));
    }
    /**
     * Same flow as the edit request, except that the model's delete call already returns the
     * Observable, so no .Observable() step is needed.
     */
    private void deleteVisitorManagement(final VisitorManagementServerInterface.DeleteVisitorManagementArg deleteVisitorManagementArg) {
        if (!isViewAttached()) return;
        showLoadingDialog();

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        deleteVisitorManagementArg.setUser(user);
                        return VisitorManagementDataManager.sVisitorManagementDataModel
                                .DeleteVisitorManagementObservable(deleteVisitorManagementArg);
                    }
                }).subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean result) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        String resultMessage = result.getResultMessage();
                        // result type 1 means success
                        if (result.getResultType() == 1) {
                            // On success, the server's message or the fixed success string is
                            // shown, and then the view's success callback runs.
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            }else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showDeleteVisitorManagementSuccUi();
                        }else {
                            // On failure, the server's message or the fixed failure string is
                            // shown, and then the view's fail callback runs.
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            }else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showDeleteVisitorManagementFailUi();
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;

                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }

                        // Error handling matches the edit request branch for branch.
                        if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                        } else if (throwable instanceof ErrorCodeException) {
                            dismissLoadingDialog();

                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            showInfo(errorMsg);
                        }else {
                            dismissLoadingDialog();
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Only the subscription stored last is cancelled, since edit and delete share this field.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


}
