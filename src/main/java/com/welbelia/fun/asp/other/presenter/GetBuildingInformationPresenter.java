/*
 * Loads one page of building information for a fixed id, label and search key and hands the list
 * to a GetBuildingInformationView. The constructor sets the three filter values once. Each
 * GetBuildingInformation call supplies the page and field ordering, and the page is passed back to
 * the view with the result. A failure is sorted by the common exception helper first, then by the
 * bad-authority helper, then by the server state code. The latest request's Subscription is kept
 * so detachView can cancel it.
 */
package com.welbelia.fun.asp.other.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.asp.other.model.OtherDataModel;
import com.welbelia.fun.asp.other.model.bean.BuildingInformationBean;
import com.welbelia.fun.asp.other.view.inter.GetBuildingInformationView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class GetBuildingInformationPresenter extends BasePresenter<GetBuildingInformationView> {

    /**
     * Holds only the most recent request's subscription; each call replaces it, and detachView
     * unsubscribes whatever it holds at that time.
     */
    private Subscription mSubscription;
    long BuildingInformationId;
    long LabelId;
    String SearchKey;

    public GetBuildingInformationPresenter(long BuildingInformationId, long LabelId, String SearchKey) {
        this.BuildingInformationId = BuildingInformationId;
        this.LabelId = LabelId;
        this.SearchKey = SearchKey;
    }

    /**
     * Returns at once, with no request, when no view is attached. The final page is captured by
     * both callbacks so the view can place the result, for example page 1 versus page 3.
     */
    public void GetBuildingInformation(final int page, String FieldOrdering) {
        if (!isViewAttached()) return;
        mSubscription = OtherDataModel.GetBuildingInformation(page, BuildingInformationId, LabelId, SearchKey, FieldOrdering).subscribe(new Action1<List<BuildingInformationBean>>() {
            @Override
            public void call(List<BuildingInformationBean> buildingInformationBeen) {
                // The response can arrive after the view has left, so attachment is checked again
                // before any view call.
                if (!isViewAttached()) return;
                getView().showGetBuildingInformationSuccUi(buildingInformationBeen, page, "");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) return;
                // When the common handler reports that it dealt with the throwable, the view gets
                // the fail UI flagged true and nothing else happens.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showGetBuildingInformationFailUi(true);
                } else {
                    // The fail UI is shown before the state code is read, so for code 2003 the
                    // view first gets this fail call and then the success call with a null list.
                    getView().showGetBuildingInformationFailUi(false);
                    if (throwable instanceof ErrorCodeException) {
                        ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                        RequestStatus requestStatus = errorCodeException.getRequestStatus();
                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus))
                            return;
                        int StateCode = requestStatus.getStateCode();
                        String StateMsg = requestStatus.getStateMsg();
                        switch (StateCode) {
                            // State code 2003 is shown through the success path with a null list
                            // and the requested page, not as a failure.
                            case 2003:
                                getView().showGetBuildingInformationSuccUi(null, page, "");
                                break;
                            default:
                                // For example, code 500 shows "System Error (500)". The return
                                // skips the stack trace print, which runs only after the 2003 case
                                // or for throwables that are not ErrorCodeException.
                                showInfo("System Error (" + StateCode + ")");
                                return;
                        }
                    }
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The base class detaches first, then the pending request is unsubscribed so its callbacks
        // no longer receive the result.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
