/*
 * Fetches points data from the shared e-card data model and passes it to the attached view,
 * optionally under a loading dialog. GetMyPoints starts the request; the success callback hands
 * the bean to the view, and the error callback turns failures into toasts or hands authority
 * errors to the shared handler. detachView cancels the outstanding request.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.bean.MyPointsBean;
import com.welbelia.fun.ecard.view.inter.ECardGetMyPointsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

public class ECardGetMyPointsPresenter extends BasePresenter<ECardGetMyPointsView> {
    /**
     * Only the latest request is kept, so detachView cancels just that one.
     */
    private Subscription mSubscription;

    /**
     * Returns at once with no view attached; isShowUi only decides whether the dialog appears, the
     * request runs either way.
     */
    public void GetMyPoints(boolean isShowUi) {
        if (!isViewAttached())
            return;

        if (isShowUi) {
            showLoadingDialog();
        }

        mSubscription = ECardDataManager.sECardDataModel.GetMyPoints()
                .subscribe(new Action1<MyPointsBean>() {
                               @Override
                               public void call(MyPointsBean data) {
                                   // The dialog is dismissed before the attachment check, so it
                                   // closes on every success even after the view has gone, and
                                   // also when isShowUi was false.
                                   dismissLoadingDialog();
                                   if (!isViewAttached())
                                       return;
                                   getView().showGetCartCountUi(data);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable e) {
                                   dismissLoadingDialog();
                                   if (!isViewAttached())
                                       return;

                                   // Even failures the shared utility deals with end with the
                                   // generic failure toast.
                                   if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                       showInfo(R.string.util_toast_failed_get_data);
                                       return;
                                   }

                                   // Error-code failures go to the authority handler first; only
                                   // codes it does not consume show a toast with their number.
                                   if (e instanceof ErrorCodeException) {
                                       RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                       if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                           return;
                                       }
                                       int code = requestStatus.getStateCode();
                                       String msg = requestStatus.getStateMsg();
                                       showInfo("System Error (" + code + ")");
                                   } else {
                                       // Any other throwable gets the generic toast and its stack
                                       // trace printed.
                                       showInfo(R.string.util_toast_failed_get_data);
                                       e.printStackTrace();
                                   }
                               }
                           }
                );
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here keeps a late result from reaching the callbacks after the view is
        // detached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
