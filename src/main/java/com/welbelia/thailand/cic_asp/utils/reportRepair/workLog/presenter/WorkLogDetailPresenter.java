/*
 * Loads a single work log by id for a detail screen and reports the result to an optional listener
 * and to the attached view. updateWorkLogDetail subscribes to the data model's detail observable.
 * On success it stores the bean for getWorkLogBean and shows the detail UI. On failure it chooses
 * an empty state, a failed state or a message, depending on the error type. The subscription is
 * kept so detachView can cancel a request that is still running.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.WorkLogDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.WorkLogServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.bean.WorkLogBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.view.inter.WorkLogDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Presenter of the work log detail.
 **/
public class WorkLogDetailPresenter extends BasePresenter<WorkLogDetailView> {
    private OnWorkLogDetailListener mListener;
    WorkLogBean mWorkLogBean;
    private Subscription mSubscription;

    private String mWorkLogId;

    public WorkLogDetailPresenter(String workLogId) {
        this.mWorkLogId = workLogId;
    }


    /**
     * Returns at once when no view is attached, so neither the loading UI nor the request starts
     * without a view.
     */
    public void updateWorkLogDetail() {
        if (!isViewAttached()) return;
        getView().showLoadingWorkLogDetailUi();
        WorkLogServerInterface.GetWorkLogDetailArg arg = new WorkLogServerInterface.GetWorkLogDetailArg(mWorkLogId);
        mSubscription = WorkLogDataManager.sWorkLogDataModel.getBuzObjDetailObservable(arg)
                .Observable()
                .subscribe(new Action1<WorkLogBean>() {
                    @Override
                    public void call(WorkLogBean workLogBean) {
                        // The listener is told before the view check, so it hears the result even
                        // when no view is attached at that moment. The bean is stored only when a
                        // view is attached.
                        if (mListener != null) {
                            mListener.onGetWorkLogDetailSucc(workLogBean);
                        }
                        if (!isViewAttached()) return;
                        mWorkLogBean = workLogBean;
                        getView().showWorkLogDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetWorkLogDetailFail(throwable);
                        }
                        if (!isViewAttached()) return;
                        // Checks run in a fixed order. Exceptions the shared utility recognises
                        // come first, then NoSuchElementException, which is taken as no record.
                        // Every other error falls through to the last branch.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailWorkLogDetailUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyWorkLogDetailUi();
                        } else {
                            getView().showFailWorkLogDetailUi();
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                // When the shared authority handler takes the error code, it owns
                                // the user-facing response, so no system-error toast follows. The
                                // failed UI has already been shown above.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                    return;
                                }
                                int code = requestStatus.getStateCode();
                                requestStatus.getStateMsg();

                                // A state code of 500, for example, shows the toast "System Error
                                // (500)".
                                showInfo("System Error (" + code + ")");
                            } else {
                                // Errors that carry no request status show the generic
                                // failed-to-get-data string and print their stack trace.
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        // The base detach runs first. Then any unfinished subscription is cancelled, so no later
        // callback reaches the detached view.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public WorkLogBean getWorkLogBean() {
        return mWorkLogBean;
    }

    /**
     * Returns this, so the listener can be set in the same expression as the constructor.
     */
    public WorkLogDetailPresenter setListener(OnWorkLogDetailListener listener) {
        this.mListener = listener;
        return this;
    }

    public interface OnWorkLogDetailListener {
        void onGetWorkLogDetailFail(Throwable throwable);

        void onGetWorkLogDetailSucc(WorkLogBean workLogBean);
    }

}
