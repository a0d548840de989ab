/*
 * Drives a building-information search screen through three requests: the label list, the search
 * history, and deleting one history entry. The label and delete requests wrap themselves in the
 * loading dialog and dismiss it in both callbacks before checking the view; the history request
 * shows no dialog. The two list requests share the failure ladder used across the package: the
 * common exception helper, then the bad-authority helper, then a state-code switch that reports
 * 2003 as a success with a null list. All three methods write the same mSubscription field, so
 * detachView cancels only the request started last.
 */
package com.welbelia.fun.asp.other.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.asp.other.model.OtherDataModel;
import com.welbelia.fun.asp.other.model.bean.BuildingInformationLabelBean;
import com.welbelia.fun.asp.other.model.bean.BuildingInformationSearchHistoryBean;
import com.welbelia.fun.asp.other.model.bean.ResultBean;
import com.welbelia.fun.asp.other.view.inter.GetBuildingInformationSearchView;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class GetBuildingInformationSearchPresenter extends BasePresenter<GetBuildingInformationSearchView> {

    /**
     * Overwritten by each of the three request methods; an earlier request that is still running
     * is no longer referenced here.
     */
    private Subscription mSubscription;

    /**
     * When no view is attached it does nothing, not even show the dialog, so no dialog is opened
     * for a skipped request.
     */
    public void GetBuildingInformationLabel() {
        if (!isViewAttached()) return;
        showLoadingDialog();
        mSubscription = OtherDataModel.GetBuildingInformationLabel().subscribe(new Action1<List<BuildingInformationLabelBean>>() {
            @Override
            public void call(List<BuildingInformationLabelBean> buildingInformationLabelBeen) {
                // The dialog is dismissed before the attachment check so that it closes on every
                // response, even one that arrives after the view has left.
                dismissLoadingDialog();
                if (!isViewAttached()) return;
                getView().showGetBuildingInformationLabelSuccUi(buildingInformationLabelBeen);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;
                // A true result from the common handler means it took care of the throwable; the
                // view then only gets the fail UI flagged true.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showGetBuildingInformationLabelFailUi(true);
                } else {
                    // For state code 2003 the view receives this fail call and then the success
                    // call with null, in that order.
                    getView().showGetBuildingInformationLabelFailUi(false);
                    if (throwable instanceof ErrorCodeException) {
                        ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                        RequestStatus requestStatus = errorCodeException.getRequestStatus();
                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus))
                            return;
                        int StateCode = requestStatus.getStateCode();
                        String StateMsg = requestStatus.getStateMsg();
                        switch (StateCode) {
                            case 2003:
                                getView().showGetBuildingInformationLabelSuccUi(null);
                                break;
                            default:
                                // Any other code, for example 401 giving "System Error (401)",
                                // returns here without printing the stack trace.
                                showInfo("System Error (" + StateCode + ")");
                                return;
                        }
                    }
                    // Reached after the 2003 case or for a throwable that is not an
                    // ErrorCodeException.
                    throwable.printStackTrace();
                }
            }
        });
    }
    
    /**
     * Unlike the label and delete requests, this runs without a loading dialog, so its callbacks
     * have nothing to dismiss.
     */
    public void GetBuildingInformationSearchHistory() {
        if (!isViewAttached()) return;
        mSubscription = OtherDataModel.GetBuildingInformationSearchHistory()
                .subscribe(new Action1<List<BuildingInformationSearchHistoryBean>>() {
                    @Override
                    public void call(List<BuildingInformationSearchHistoryBean> buildingInformationLabelBeen) {
                        if (!isViewAttached()) return;
                        getView().showGetBuildingInformationSearchHistorySuccUi(buildingInformationLabelBeen);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // Same ladder as the label request: if the common helper handled the
                        // throwable, the fail UI is flagged true; otherwise it is flagged false
                        // and the state-code switch follows.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showGetBuildingInformationSearchHistoryFailUi(true);
                        } else {
                            getView().showGetBuildingInformationSearchHistoryFailUi(false);
                            if (throwable instanceof ErrorCodeException) {
                                ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                                RequestStatus requestStatus = errorCodeException.getRequestStatus();
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus))
                                    return;
                                int StateCode = requestStatus.getStateCode();
                                String StateMsg = requestStatus.getStateMsg();
                                switch (StateCode) {
                                    case 2003:
                                        // Code 2003 reaches the view as a success with a null
                                        // history list, after the fail call above.
                                        getView().showGetBuildingInformationSearchHistorySuccUi(null);
                                        break;
                                    default:
                                        showInfo("System Error (" + StateCode + ")");
                                        return;
                                }
                            }
                            throwable.printStackTrace();
                        }
                    }
                });
    }
    
    /**
     * Id picks the history entry on the server. Position is only carried through to the view so it
     * can act on the matching row when the delete succeeds.
     */
    public void DelBuildingInformationSearchHistory(final long Id, final int position) {
        if (!isViewAttached()) return;
        showLoadingDialog();
        mSubscription = OtherDataModel.DelBuildingInformationSearchHistory(Id)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean BuildingInformationBeen) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // A ResultType of 0 counts as success. Any other value shows the server's
                        // ResultMessage instead, and the view is not told about any position.
                        if (BuildingInformationBeen.getResultType() == 0)
                            getView().showDelBuildingInformationSearchHistorySuccUi(position);
                        else
                            showInfo(BuildingInformationBeen.getResultMessage());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // Unlike the list requests, no fail UI is shown here; if the common helper
                        // handled the throwable, the method simply ends.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        } else {
                            if (throwable instanceof ErrorCodeException) {
                                ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                                RequestStatus requestStatus = errorCodeException.getRequestStatus();
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus))
                                    return;
                                int StateCode = requestStatus.getStateCode();
                                String StateMsg = requestStatus.getStateMsg();
                                switch (StateCode) {
                                    default:
                                        // Every state code from an ErrorCodeException ends here
                                        // with a "System Error (code)" message and a return, so
                                        // the stack trace print below is reached only through the
                                        // else branch.
                                        showInfo("System Error (" + StateCode + ")");
                                        return;
                                }
                            } else {
                                // A throwable that is not an ErrorCodeException gets the generic
                                // failed-to-get-data toast before its stack trace is printed.
                                showInfo(R.string.util_toast_failed_get_data);
                            }
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancels only whichever of the three requests was started last.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
