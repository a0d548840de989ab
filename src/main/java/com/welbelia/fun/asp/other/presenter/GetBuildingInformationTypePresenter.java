/*
 * Fetches the list of building information types and passes it to a
 * GetBuildingInformationTypeView, using the package's usual failure ladder. Unlike the other list
 * presenters, its not-handled branch also shows the generic failed-to-get-data toast. The last
 * request's subscription is cancelled on detach.
 */
package com.welbelia.fun.asp.other.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.asp.other.model.OtherDataModel;
import com.welbelia.fun.asp.other.model.bean.BuildingInformationTypeBean;
import com.welbelia.fun.asp.other.view.inter.GetBuildingInformationTypeView;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class GetBuildingInformationTypePresenter extends BasePresenter<GetBuildingInformationTypeView> {

    private Subscription mSubscription;

    /**
     * No request is made while no view is attached, and this call shows no loading dialog.
     */
    public void GetBuildingInformationType() {
        if (!isViewAttached()) return;
        mSubscription = OtherDataModel.GetBuildingInformationType().subscribe(new Action1<List<BuildingInformationTypeBean>>() {
            @Override
            public void call(List<BuildingInformationTypeBean> buildingInformationTypeBeen) {
                if (!isViewAttached()) return;
                getView().showGetBuildingInformationTypeSuccUi(buildingInformationTypeBeen);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) return;
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showGetBuildingInformationTypeFailUi(true);
                } else {
                    // The false flag tells the view that the common helper did not handle this
                    // error; the more specific handling follows.
                    getView().showGetBuildingInformationTypeFailUi(false);
                    if (throwable instanceof ErrorCodeException) {
                        ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                        RequestStatus requestStatus = errorCodeException.getRequestStatus();
                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus))
                            return;
                        int StateCode = requestStatus.getStateCode();
                        String StateMsg = requestStatus.getStateMsg();
                        switch (StateCode) {
                            case 2003:
                                // Code 2003 reaches the view as a success with a null list, after
                                // the fail call above. It then still falls through to the toast
                                // below.
                                getView().showGetBuildingInformationTypeSuccUi(null);
                                break;
                            default:
                                // For example, code 404 shows "System Error (404)" and returns
                                // before the toast and the stack trace.
                                showInfo("System Error (" + StateCode + ")");
                                return;
                        }
                    }
                    // Shown after the 2003 case and for any throwable that is not an
                    // ErrorCodeException.
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
