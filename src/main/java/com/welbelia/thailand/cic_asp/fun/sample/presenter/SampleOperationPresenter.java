/*
 * Runs the edit-sample request for a view. It asks the view for a logged-in user, attaches that
 * user to the edit argument, sends the modify request through the shared sample data model and
 * reports the outcome back to the view. The user step and the request step are chained with
 * flatMap, so a request is sent only after the login observable emits a user. The success and
 * failure UIs, info messages and the loading dialog are all driven from the two subscriber
 * callbacks. The stored subscription is shared with detachView, which cancels it when the view
 * goes away.
 */
package com.welbelia.thailand.cic_asp.fun.sample.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleDataManager;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleServerInterface;
import com.welbelia.thailand.cic_asp.fun.sample.model.bean.ResultBean;
import com.welbelia.thailand.cic_asp.fun.sample.view.inter.SampleOperationsView;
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
    /**
     * Holds the subscription of the most recent edit call; detachView unsubscribes it so the
     * callbacks stop firing for a detached view.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private Subscription mSubscription;

    /**
     * Public entry point: wraps the sample id in an edit argument and hands it to the private
     * overload, which subscribes asynchronously and returns at once.
     */
    public void editSample(String SampleId) {
        SampleServerInterface.EditSampleArg editSampleArg = new SampleServerInterface.EditSampleArg(SampleId);
        SampleOperationPresenter.this.editSample(editSampleArg);
    }

    private void editSample(final SampleServerInterface.EditSampleArg editSampleArg){
                                                            // Nothing is started without a view, because the
                                                            // login step below is taken from the view itself.
                                                            if (!isViewAttached()) {
                                                                return;
                                                            }

                                                            // Shown before subscribing; every branch of both
                                                            // callbacks dismisses it again, including the early
                                                            // returns for a detached view.
                                                            showLoadingDialog();

                                                            // Each user the view's login observable emits
                                                            // triggers one modify request through flatMap, and
                                                            // that request's result reaches the success callback
                                                            // below; an error in either stage goes to the error
                                                            // callback instead.
                                                            mSubscription = getView()
                                                                    .showUserLoginUiAction()
                                                                    .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                                                                        @Override
                                                                        public Observable<ResultBean> call(UserInterface user) {
                                                                            // The argument is changed in place, so the same
                                                                            // object later passed to the success or failure UI
                                                                            // carries this user.
                                                                            editSampleArg.setUser(user);

                                                                            // The trailing Observable() call yields the
                                                                            // Observable<ResultBean> that flatMap returns.
                                                                            return SampleDataManager.sSampleDataModel
                                                                                    .modifyBuzObjResultObservable(editSampleArg)
                                                                                    .Observable();
                                                                        }
                                                                    })
                                                                    .subscribe(new Action1<ResultBean>() {
                                                                        @Override
                                                                        public void call(ResultBean result) {
                                                                            dismissLoadingDialog();

                                                                            // The view can detach while the request is in
                                                                            // flight, so it is checked again before any view
                                                                            // call.
                                                                            if (!isViewAttached()) {
                                                                                return;
                                                                            }

                                                                            // Only a result type of exactly 1 takes the success
                                                                            // branch; any other value, such as 0 or 2, is
                                                                            // reported as a failure.
                                                                            if (result.getResultType() != 1) {
                                                                                String resultMessage = result.getResultMessage();
                                                                                // The server message is shown in both branches, but
                                                                                // only when SysRes.isNotNAstring accepts it.
                                                                                if (SysRes.isNotNAstring(resultMessage)) {
                                                                                    getView().showInfo(resultMessage);
                                                                                }

                                                                                getView().showEditSampleFailUi(editSampleArg);
                                                                            } else {
                                                                                String resultMessage = result.getResultMessage();
                                                                                if (SysRes.isNotNAstring(resultMessage)) {
                                                                                    getView().showInfo(resultMessage);
                                                                                }

                                                                                // On success the view gets both the argument and the
                                                                                // full result bean.
                                                                                getView().showEditSampleSuccUi(editSampleArg, result);
                                                                            }

                                                                            dismissLoadingDialog();
                                                                        }
                                                                    }, new Action1<Throwable>() {
                                                                        @Override
                                                                        public void call(Throwable e) {
                                                                            dismissLoadingDialog();
                                                                            if (!(isViewAttached())) {
                                                                                return;
                                                                            }

                                                                            // Common errors that ModelSourceExceptionUtils
                                                                            // recognises are handled there against the view and
                                                                            // end this callback.
                                                                            if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                                                                dismissLoadingDialog();
                                                                                return;
                                                                            }
                                                                            // A NoSuchElementException ends the callback
                                                                            // silently, with no message shown to the user.
                                                                            if (e instanceof NoSuchElementException) {
                                                                                dismissLoadingDialog();
                                                                                return;
                                                                            }

                                                                            dismissLoadingDialog();

                                                                            // Server error codes go first to the shared
                                                                            // bad-authority handler; the view must implement
                                                                            // UserBadAuthorityView, otherwise the cast throws
                                                                            // ClassCastException.
                                                                            if (e instanceof ErrorCodeException) {
                                                                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                                                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                                                                    return;
                                                                                }

                                                                                // Codes the handler does not take are shown with
                                                                                // their number; for example, a state code of 500 is
                                                                                // shown as System Error (500).
                                                                                int stateCode = requestStatus.getStateCode();
                                                                                requestStatus.getStateMsg();
                                                                                showInfo("System Error (" + stateCode + ")");
                                                                                return;
                                                                            }

                                                                            // Any other throwable falls back to the generic
                                                                            // failed-to-get-data toast and is printed as a stack
                                                                            // trace.
                                                                            showInfo(com.welbelia.utils.pdf.R.string.util_toast_failed_get_data);
                                                                            e.printStackTrace();
                                                                        }
                                                                    });


    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The null check covers a presenter whose editSample never got past the attached-view
        // check, and the isUnsubscribed check skips a subscription that has already ended.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
