/*
 * Loads the whole work-log list for one id in a single request and keeps it in this presenter.
 * updateWorkLogList subscribes to the data model's list observable, replaces the stored list on
 * success and asks the view to redraw. Errors map to an empty state, a failed state or a toast.
 * The index-based accessors read the stored list, so they depend on an earlier successful load.
 * detachView cancels any request still running.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.WorkLogDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.WorkLogServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.bean.WorkLogBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.view.inter.WorkLogListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Presenter of the work log list.
 **/

public class WorkLogListPresenter extends BasePresenter<WorkLogListView> {

    private Subscription mSubscription;
    List<WorkLogBean> mWorkLogBeanList;

    private String mWorkLogId;

    public WorkLogListPresenter(String workLogId) {
        this.mWorkLogId = workLogId;
    }

    public void updateWorkLogList() {
        if (!isViewAttached()) return;
        // The loading UI appears only before the first successful load. Later refreshes leave the
        // old list in place until the new one replaces it.
        if (mWorkLogBeanList == null)
            getView().showLoadingWorkLogListUi();
        WorkLogServerInterface.GetWorkLogListArg arg = new WorkLogServerInterface.GetWorkLogListArg(mWorkLogId);
        mSubscription = WorkLogDataManager.sWorkLogDataModel.getBuzObjListObservable(arg)
                .Observable()
                .subscribe(new Action1<List<WorkLogBean>>() {
                    @Override
                    public void call(List<WorkLogBean> workLogBeanList) {
                        if (!isViewAttached()) return;
                        // The stored list is replaced as a whole, and the accessors below read
                        // whichever list was stored last.
                        mWorkLogBeanList = workLogBeanList;
                        getView().showWorkLogListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // Same order as the detail presenter: errors the shared utility
                        // recognises, then NoSuchElementException as an empty result, then all
                        // other errors.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailWorkLogListUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyWorkLogListUi();
                        } else {
                            getView().showFailWorkLogListUi();
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                // If the authority handler takes this status code, it owns the
                                // response, and the code-specific handling below is skipped.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                    return;
                                }
                                int code = requestStatus.getStateCode();
                                requestStatus.getStateMsg();
                                // code 2003 is shown as an empty list
                                if (code == 2003) {
                                    getView().showEmptyWorkLogListUi();
                                } else {
                                    // Any other code, such as 404, shows the toast "System Error
                                    // (404)".
                                    showInfo("System Error (" + code + ")");
                                }

                            } else {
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
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public List<WorkLogBean> getWorkLogBeanList() {
        return mWorkLogBeanList;
    }


    /**
     * A list must already have loaded, and position must lie between 0 and size minus 1, because
     * the index goes straight to List.get.
     */
    public WorkLogBean getWorkLogBean8Position(int position) {
        return mWorkLogBeanList.get(position);
    }


    /**
     * Needs an attached view and a loaded list. The bean at the position is handed to the view's
     * selection action.
     */
    public void selectWorkLog(int position) {
        WorkLogBean workLogBean = getWorkLogBean8Position(position);
        getView().showSelectedWorkLogUiAction(workLogBean);
    }


    /**
     * Like the position accessor, this reads the stored list directly, so it needs a completed
     * load.
     */
    public int getWorkLogListSize() {
        return mWorkLogBeanList.size();
    }
}
