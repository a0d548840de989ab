/*
 * Deletes one repair request through the shared MalfunctionDataManager model and reports success
 * to a listener. The network hooks show a loading dialog before the call and dismiss it after. The
 * success and error handlers dismiss it again, so the dialog closes on each path reached while the
 * view is attached. Results reach outside code only through MalfunctionOperationListener, set with
 * setListener, and detachView cancels the pending request.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.ResultBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionOperationPresenter extends BasePresenter<MalfunctionOperationsView> {

    /**
     * May be null. A delete that succeeds with no listener set only closes the dialog.
     */
    private MalfunctionOperationListener mListener;

    private Subscription mSubscription;

    /**
     * The id is final because the success callback passes this same id to the listener.
     */
    public void deleteMalfunction(final String repairReqId){
        if (!isViewAttached()) {
            return;
        }

        MalfunctionServerInterface.DeleteMalfunctionArg deleteMalfunctionArg = new MalfunctionServerInterface.DeleteMalfunctionArg(repairReqId);

        // The true arguments turn both network hooks on, so the dialog wraps the network step.
        mSubscription = MalfunctionDataManager.sMalfunctionDataModel.deleteBuzObjResultObservable(deleteMalfunctionArg)
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable httpRequestable) {
                        showLoadingDialog();
                    }
                }).setAfterHook4Network(true, new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                    }
                }).Observable().doOnError(new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                    }
                }).subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean responseBodyBean) {
                        if (!isViewAttached()) {
                            return;
                        }

                        dismissLoadingDialog();
                        if (mListener != null) {
                            // A successful delete is reported through deleteMalfunctionSucc.
                            mListener.deleteMalfunctionSucc(repairReqId);
                        }
                    }
                }, getOnError());
    }

    /**
     * One error handler serves the request, and after the attached check each path dismisses the
     * dialog. Common exceptions and NoSuchElementException end silently here, and authority codes
     * go to the view helper. Other error codes show a message with the code, e.g. "System Error
     * (500)". Any other throwable shows the failed-data toast and prints its stack trace.
     */
    private Action1<Throwable> getOnError(){
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }

                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    dismissLoadingDialog();
                    return;
                }

                if (throwable instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                    return;
                }

                dismissLoadingDialog();
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                        return;
                    }

                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();

                    showInfo("System Error (" + stateCode + ")");
                    return;
                }

                showInfo(R.string.util_toast_failed_get_data);
                throwable.printStackTrace();
            }
        };
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void setListener(MalfunctionOperationListener listener) {
        this.mListener =listener;
    }

    /**
     * Each callback carries the repair request id of the affected item.
     */
    public interface MalfunctionOperationListener{
        public void setDefaultMalfunctionSucc(String repairRequestId);
        public void deleteMalfunctionSucc(String repairRequestId);
    }

}
