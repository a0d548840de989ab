/*
 * Loads the repair-request list for the role given to the constructor and moves the attached list
 * view through its loading, shown, empty and failed states. updateRepairReqStateList subscribes to
 * the shared data model, and its success callback caches the list. The position and size accessors
 * read that cached list, so they need a successful load first; before one they throw
 * NullPointerException. detachView cancels the request still in flight so no callback reaches a
 * detached view.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.state.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.model.RepairReqStateDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.model.RepairReqStateServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.model.repairRole.RepairRole;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.view.inter.RepairReqStateListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 维修信息列表
 */
public class RepairReqStateListPresenter extends BasePresenter<RepairReqStateListView> {
    /**
     * Wrapped into the argument of every list request, so the server answers for this role.
     */
    private RepairRole mRepairRole;
    /**
     * Null until the first successful load. The null check also decides whether the loading UI is
     * shown, so a refresh keeps the old list on screen.
     */
    List<RepairReqStateBean> mRepairReqStateBeanList;

    /**
     * Only the latest request is kept. Each update call overwrites it, so detachView cancels just
     * that one.
     */
    private Subscription mSubscription;

    public RepairReqStateListPresenter(RepairRole repairRole) {
        this.mRepairRole = repairRole;
    }

    /**
     * Each call starts a fresh request. It does nothing when no view is attached.
     */
    public void updateRepairReqStateList() {
        if(!isViewAttached()) {
            return;
        }

        // Shows the loading UI only on the first load, when there is no cached list yet.
        if(mRepairReqStateBeanList == null) {
            getView().showLoadingRepairReqStateListUi();
        }
        RepairReqStateServerInterface.GetRepairReqStateListArg arg =
                new RepairReqStateServerInterface.GetRepairReqStateListArg(mRepairRole);
        mSubscription = RepairReqStateDataManager.sRepairReqStateDataModel
                .getRepairReqStateListObservable(arg)
                .subscribe(new Action1<List<RepairReqStateBean>>() {
                    @Override
                    public void call(List<RepairReqStateBean> repairReqStateBeanList) {
                        // The view may detach before the response arrives. Both callbacks check
                        // again.
                        if(!isViewAttached()) {
                            return;
                        }
                        mRepairReqStateBeanList = repairReqStateBeanList;

                        getView().showRepairReqStateListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached()) {
                            return;
                        }
                        // When the shared helper returns true, the failure UI is shown and none of
                        // the specific branches below run.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailRepairReqStateListUi();
                            return;
                        }
                        // A NoSuchElementException is shown as an empty list, not as a failure.
                        if(throwable instanceof NoSuchElementException) {
                            getView().showEmptyRepairReqStateListUi();
                        } else {
                            getView().showFailRepairReqStateListUi();
                            if(throwable instanceof ErrorCodeException) {
                                ErrorCodeException te = (ErrorCodeException) throwable;
                                RequestStatus status = te.getRequestStatus();
                                // The cast works because RepairReqStateListView extends
                                // UserBadAuthorityView. When the helper returns true, no toast
                                // follows.
                                if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                        (UserBadAuthorityView) getView(), status)) {
                                    return;
                                }
                                //以下是未定义的返回结果码
                                int errorCode = status.getStateCode();
                                status.getStateMsg();
                                // Unmapped codes are shown with their number, for example code 500
                                // gives "System Error (500)".
                                showInfo("System Error (" + errorCode + ")");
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
        // Unsubscribes only a request that is still active. A finished or absent one is skipped.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<RepairReqStateBean> getRepairReqStateBeanList() {
        return mRepairReqStateBeanList;
    }

    /**
     *
     * @param position
     * @return
     */
    public RepairReqStateBean getRepairReqStateBean8Position(int position) {
        // Throws if no list has loaded yet or the position is out of range.
        return mRepairReqStateBeanList.get(position);
    }

    public void selectRepairReqState(int position) {
        RepairReqStateBean b = getRepairReqStateBean8Position(position);
        getView().showSelectedRepairReqStateUiAction(b);
    }

    /**
     * Throws NullPointerException before the first successful load.
     */
    public int getRepairReqStateListSize() {
        return mRepairReqStateBeanList.size();
    }
}
