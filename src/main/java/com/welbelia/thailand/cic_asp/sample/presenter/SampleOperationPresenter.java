/*
 * Sends an edit request for one sample and drives the attached SampleOperationsView through the
 * loading, success and failure states. The public editSample wraps the id in an EditSampleArg. The
 * private overload then waits for the view's login observable to supply a user, and only after
 * that calls the model's modify request. Results and errors come back in the subscriber callbacks,
 * which check that a view is still attached before touching it. The live Subscription is kept in a
 * field so that detachView can cancel a pending request.
 */
package com.welbelia.thailand.cic_asp.sample.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.sample.model.SampleDataManager;
import com.welbelia.thailand.cic_asp.sample.model.SampleServerInterface;
import com.welbelia.thailand.cic_asp.sample.model.bean.ResultBean;
import com.welbelia.thailand.cic_asp.sample.view.inter.SampleOperationsView;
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

public class SampleOperationPresenter extends BasePresenter<SampleOperationsView> {
    private Subscription mSubscription;

    public void editSample(final String sampleId) {
        editSample(new SampleServerInterface.EditSampleArg(sampleId));
    }

    private void editSample(final SampleServerInterface.EditSampleArg editSampleArg) {
        // With no view attached there is no UI to drive and no login to ask for, so no request
        // starts and no loading dialog appears.
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();
        // flatMap delays building the request until the login observable emits a user, so the arg
        // always carries that user. The resulting Subscription replaces whatever was stored
        // before.
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface user) {
                editSampleArg.setUser(user);

                return SampleDataManager.sSampleDataModel.modifyBuzObjResultObservable(editSampleArg).Observable();
            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                // Runs before the attach check so the dialog is dismissed even when the view has
                // gone.
                dismissLoadingDialog();

                if (!isViewAttached()) {
                    return;
                }

                // Only a result type of exactly 1 takes the success branch; any other value, such
                // as 0 or 2, goes to the fail UI. Both branches show the server message first,
                // when SysRes.isNotNAstring accepts it, and then pass the same arg back to the
                // view.
                if (resultBean.getResultType() != 1) {
                    {
                        String message = resultBean.getResultMessage();
                        if (SysRes.isNotNAstring(message)) {
                            getView().showInfo(message);
                        }
                    }

                    getView().showEditSampleFailUi(editSampleArg);
                } else {
                    {
                        String message  = resultBean.getResultMessage();
                        if (SysRes.isNotNAstring(message)) {
                            getView().showInfo(message);
                        }
                    }

                    getView().showEditSampleSuccUi(editSampleArg, resultBean);
                }

                dismissLoadingDialog();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // 请求失败
                dismissLoadingDialog();

                if (!isViewAttached()) {
                    return;
                }

                // The shared common-exception handler gets the first chance; when it returns true
                // the error counts as handled and nothing else is shown.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    dismissLoadingDialog();
                    return;
                }

                // A NoSuchElementException ends the flow without any message to the user.
                if (throwable instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                    return;
                }

                dismissLoadingDialog();

                // Error-code failures go to the bad-authority handler first, which needs the view
                // to be a UserBadAuthorityView or the cast throws. If that handler declines, only
                // the state code is shown: a code of 500 gives "System Error (500)".
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    final boolean dealCommonBadAuthorityErrorCodeFlag = CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus);
                    if (dealCommonBadAuthorityErrorCodeFlag) {
                        return;
                    }


                    {
                        final int errorCode = requestStatus.getStateCode();
                        requestStatus.getStateMsg();
                        showInfo("System Error (" + errorCode + ")");
                        return;
                    }
                }

                // Any other throwable gets the generic failed-to-get-data toast, and its stack
                // trace is printed.
                showInfo(com.welbelia.utils.pdf.R.string.util_toast_failed_get_data);
                throwable.printStackTrace();
            }
        });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancelling here stops a late response from reaching callbacks after the view has
        // detached.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
