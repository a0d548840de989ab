/*
 * Deletes a work log on the server through the shared WorkLogDataManager model and reports the
 * result to the attached WorkLogOperationsView and an optional listener. deleteWorkLog builds the
 * delete argument and wraps the request with hooks that show the loading dialog before the network
 * call and close it afterwards. It then subscribes, sending success to the listener and failures
 * to the handler built by getOnError. The subscription is kept in mSubscription so that detachView
 * can cancel a request that is still running when the view goes away.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.WorkLogDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.WorkLogServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.bean.ResultBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.view.inter.WorkLogOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WorkLogOperationPresenter extends BasePresenter<WorkLogOperationsView> {


    /**
     * Set through setListener and read only in the success branch of deleteWorkLog.
     */
    private WorkLogOperationListener mListener;
    public void setListener(WorkLogOperationListener listener) {
        this.mListener = listener;
    }



    /**
     * Holds only the most recent delete request, so a second deleteWorkLog call before the first
     * finishes replaces this reference and detachView cancels only the newer one.
     */
    private Subscription mSubscription;

    /**
     * 删除工作日志
     *
     * @param msg_notificationId 工作日志id
     */
    public void deleteWorkLog(final String msg_notificationId) {


        // With no view there is nowhere to show the loading dialog or any errors, so no request is
        // made at all.
        if (!isViewAttached()) {
            return;
        }

        final WorkLogServerInterface.DeleteWorkLogArg deleteArg = new WorkLogServerInterface.DeleteWorkLogArg(msg_notificationId);

        // The before-hook shows the loading dialog when the network request starts, and the
        // after-hook closes it when a ResultBean arrives; Observable() then gives the Rx stream
        // that is subscribed below.
        mSubscription = WorkLogDataManager.sWorkLogDataModel.deleteBuzObjResultObservable(deleteArg).setBeforeHook4Network(true, new Action1<HttpRequestable>() {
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
            public void call(ResultBean resultBean) {
                //View destroy
                if (!isViewAttached()) {
                    // The view may be destroyed while the request is in flight; returning here
                    // skips both the dialog call and the listener.
                    return;
                }

                //关闭等待视图
                dismissLoadingDialog();

                // Success is reported through deleteWorkLogSucc with the deleted id; the
                // listener is optional, so with none set the success is silent.
                if(mListener != null){
                    mListener.deleteWorkLogSucc(msg_notificationId);
                }

            }
        }, getOnError());
    }



    /**
     * Checks run in order: common exceptions handled by ModelSourceExceptionUtils,
     * NoSuchElementException as empty data, ErrorCodeException from the server, and anything else
     * as a generic failure; each branch closes the loading dialog.
     */
    private Action1<Throwable> getOnError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {


                if (!isViewAttached()) {
                    return;
                }

                //通常异常处理
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    // dealCommonException returning true means it has already given its own
                    // feedback, so only the dialog is closed.
                    dismissLoadingDialog();
                    return;
                }

                //数据为空
                if (throwable instanceof NoSuchElementException) {
                    // An empty result is not reported to the user; only the dialog is closed.
                    dismissLoadingDialog();
                    return;
                }

                //err
                dismissLoadingDialog();

                //服务器返回错误码
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                    // Authority-related codes are handled against the view, which implements
                    // UserBadAuthorityView; a true result ends handling here.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                        //处理权限问题
                        return;
                    }

                    //其他有服务器反馈错误码
                    int errorCode = requestStatus.getStateCode();
                    String errorInfo = requestStatus.getStateMsg();

                    // Only the numeric code is shown, so a state code of 500 appears as "System
                    // Error (500)".
                    showInfo("System Error (" + errorCode + ")");
                    return;

                }

                //其他错误
                showInfo(R.string.util_toast_failed_get_data);
                // The stack trace is printed only for errors that fit none of the cases above.
                throwable.printStackTrace();
            }
        };
    }



    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a delete that is still pending; the isUnsubscribed check skips a subscription
        // that has already finished.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Implemented by the owner of this presenter; deleteWorkLogSucc receives the same id that was
     * passed to deleteWorkLog.
     */
    public interface WorkLogOperationListener{
        void deleteWorkLogSucc(String msg_notificationId);
        void setDefaultWorkLogSucc(String msg_notificationId);
    }
}
