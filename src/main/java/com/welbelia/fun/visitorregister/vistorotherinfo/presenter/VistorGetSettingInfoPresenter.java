/*
 * Fetches the visitor settings, such as whether an ID number is needed, for the current user and
 * routes the reply to the attached view. GetSettingInfo shows a loading dialog and waits for the
 * user emitted by the view's login observable. It stores that user in the shared argument object
 * and switches to the data model's request observable. The subscription is kept so detachView can
 * cancel it. Success splits on result type; errors go through common handling, then authority
 * handling, then a toast.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.VistorOtherInfoDataManager;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.VistorOtherInfoServerInterface;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.vistorotherinfo.view.inter.VistorOtherInfoOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class VistorGetSettingInfoPresenter extends BasePresenter<VistorOtherInfoOperationsView> {
    /**
     * Reused across calls: each emitted user overwrites its user, and this same instance is passed
     * to both the success and the fail callbacks.
     */
    private final VistorOtherInfoServerInterface.GetVistorOtherInfoArg otherInfoArg = new VistorOtherInfoServerInterface.GetVistorOtherInfoArg();
    /**
     * The latest request chain, cancelled in detachView.
     */
    private Subscription mSubscription;

    public void GetSettingInfo() {
        // With no attached view there is nowhere to show the dialog or result, so no request
        // starts.
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // Through flatMap, every user emitted by the login observable triggers one settings
        // request for that user.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        otherInfoArg.setUser(userInterface);
                        return VistorOtherInfoDataManager.sVistorOtherInfoDataModel.GetVistorOtherInfoObservable(otherInfoArg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {

                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        // The view may have detached while the request was in flight. The dialog
                        // is dismissed before this check, so it closes either way.
                        if (!isViewAttached()) {
                            return;
                        }

                        final String RequestStatus = resultBean.getResultMessage();
                        final int ResultType = resultBean.getResultType();

                        // Only result type 1 counts as success. Any other value, for example 0 or
                        // 2, goes to the fail UI with the same argument.
                        if (ResultType != 1) {
                            getView().showGetVistorOtherInfoFailUi(otherInfoArg);
                        } else {
                            getView().showGetVistorOtherInfoSuccUi(otherInfoArg, resultBean);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }

                        // The shared utility handles common exceptions against the view. When it
                        // returns true, nothing more is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            dismissLoadingDialog();
                            return;
                        }

                        // A NoSuchElementException ends here without any message.
                        if (e instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            return;
                        }

                        dismissLoadingDialog();
                        if (e instanceof ErrorCodeException) {
                            final RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            // The cast holds because the view interface extends
                            // UserBadAuthorityView. When the utility handles the authority error,
                            // the server message is not shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    (UserBadAuthorityView<UserInterface>) getView(), requestStatus)) {
                                return;
                            }

                            final int stateCode = requestStatus.getStateCode();
                            final String stateMsg = requestStatus.getStateMsg();
                            // Any other server error code shows the server's state message.
                            showInfo(stateMsg);
                        } else {
                            // Any throwable that is not an error code exception shows the generic
                            // failed-to-get-data string.
                            showInfo(com.welbelia.fun.visitorregister.R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancelling here stops the pending request's callbacks from firing after detach.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
