/*
 * Loads promotions page by page and fetches the details of a single promotion, both through a
 * GetPagedPromotionsView. The list call gives the view only the items of the PromotionListBean,
 * together with the requested page. The details call hands over the whole PromotionDetailsBean.
 * Failures from both requests arrive at the same view method, showGetPagedPromotionsFailUi. The
 * last request's subscription is kept for cancellation in detachView.
 */
package com.welbelia.fun.asp.other.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.asp.other.model.OtherDataModel;
import com.welbelia.fun.asp.other.model.bean.PromotionDetailsBean;
import com.welbelia.fun.asp.other.model.bean.PromotionListBean;
import com.welbelia.fun.asp.other.view.inter.GetPagedPromotionsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

public class GetPagedPromotionsPresenter extends BasePresenter<GetPagedPromotionsView> {

    private Subscription mSubscription;

    /**
     * pagesize goes only to the request. page is also captured for the success callback, so the
     * view knows which page the items belong to.
     */
    public void GetPagedPromotions(final int page, int pagesize) {
        if (!isViewAttached()) return;
        mSubscription = OtherDataModel.GetPagedPromotionsObservable(page, pagesize).subscribe(new Action1<PromotionListBean>() {
            @Override
            public void call(PromotionListBean promotions) {
                if (!isViewAttached()) return;
                // Only getItems() reaches the view; the other contents of PromotionListBean are
                // not passed on.
                getView().showGetPagedPromotionsSuccUi(promotions.getItems(), page);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) return;
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    // true means the common exception helper handled the throwable, and nothing
                    // else is shown.
                    getView().showGetPagedPromotionsFailUi(true);
                } else {
                    getView().showGetPagedPromotionsFailUi(false);
                    if (throwable instanceof ErrorCodeException) {
                        ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                        RequestStatus requestStatus = errorCodeException.getRequestStatus();
                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus))
                            return;
                        int StateCode = requestStatus.getStateCode();
                        // No state-code message is shown for a failed page load; after the
                        // bad-authority check, the error only has its stack trace printed.
                        String StateMsg = requestStatus.getStateMsg();
                    }
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * ID selects the promotion. No loading dialog is shown, and the call is skipped when no view
     * is attached.
     */
    public void GetPromotionDetails(int ID) {
        if (!isViewAttached()) return;
        mSubscription = OtherDataModel.GetPromotionDetailsObservable(ID).subscribe(new Action1<PromotionDetailsBean>() {
            @Override
            public void call(PromotionDetailsBean entity) {
                if (!isViewAttached()) return;
                getView().showGetPromotionDetailsSuccUi(entity);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) return;
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    // Details failures reuse the list's fail UI with the same meaning for true and
                    // false.
                    getView().showGetPagedPromotionsFailUi(true);
                } else {
                    getView().showGetPagedPromotionsFailUi(false);
                    if (throwable instanceof ErrorCodeException) {
                        ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                        RequestStatus requestStatus = errorCodeException.getRequestStatus();
                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus))
                            return;
                        int StateCode = requestStatus.getStateCode();
                        String StateMsg = requestStatus.getStateMsg();
                        switch (StateCode) {
                            default:
                                // For example, code 500 shows "System Error (500)" and returns, so
                                // only throwables that are not ErrorCodeException reach the stack
                                // trace print.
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
        // Cancels only the latest of the list and details requests.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
