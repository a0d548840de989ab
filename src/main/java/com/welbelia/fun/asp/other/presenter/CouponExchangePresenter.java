/*
 * Drives a coupon screen through three separate server calls: exchanging a coupon for a coupon
 * type, checking one coupon before exchange, and loading one coupon type's details. Each method
 * checks that a view is attached, shows a loading dialog, subscribes to the matching
 * OtherDataModel observable and stores the subscription for detachView to cancel. Each result goes
 * to its own view method. Failures share one triage order: common exceptions first, then
 * bad-authority error codes, then either a generic message or a stack trace.
 */
package com.welbelia.fun.asp.other.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.asp.other.model.OtherDataModel;
import com.welbelia.fun.asp.other.model.bean.CouponExchangeChkBean;
import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.asp.other.model.bean.ResultBean;
import com.welbelia.fun.asp.other.view.inter.CouponExchangeView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

public class CouponExchangePresenter extends BasePresenter<CouponExchangeView> {
    /**
     * Holds the subscription from the most recent request; each of the three methods overwrites
     * it, and detachView unsubscribes whatever it holds at that moment.
     */
    private Subscription mSubscription;

    public void CouponExchange(long couponId,long couponTypeId) {
        if (!isViewAttached()) return;
        showLoadingDialog();
        mSubscription = OtherDataModel.CouponExchange(couponId,couponTypeId).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean s) {
                // Dismissal runs before the attachment check, so it is attempted even if the view
                // detached while the request was in flight.
                dismissLoadingDialog();
                if (!isViewAttached()) return;
                getView().showCouponExchangeViewSuccUi(s);
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;

                // dealCommonException reports whether it handled the error for the view; when it
                // did, the fail UI gets true and nothing further runs, otherwise the fail UI gets
                // false below.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showGetPagedPromotionsFailUi(true);
                    return;
                }
                getView().showGetPagedPromotionsFailUi(false);

                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                    // The attached view must also implement UserBadAuthorityView or this cast
                    // throws ClassCastException; a true result means the authority error was
                    // handled and ends the callback.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                        return;
                    }
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();

                    // Any other error code is shown only by its number, e.g. stateCode 500 gives
                    // "System Error (500)".
                    showInfo("System Error (" + stateCode + ")");
                } else {
                    // Failures without an error code that the common handler skipped go only to
                    // the log; the user sees nothing beyond the fail UI call.
                    throwable.printStackTrace();
                }
            }
        });
    }
    /**
     * Same flow as CouponExchange, but checks a single coupon and hands the check result to
     * showCouponExchangeChkViewSuccUi; its error handling is identical, including the System Error
     * message.
     */
    public void CouponExchangeChk(long couponId) {
        if (!isViewAttached()) return;
        showLoadingDialog();
        mSubscription = OtherDataModel.CouponExchangeChk(couponId).subscribe(new Action1<CouponExchangeChkBean>() {
            @Override
            public void call(CouponExchangeChkBean s) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;
                getView().showCouponExchangeChkViewSuccUi(s);
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;

                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showGetPagedPromotionsFailUi(true);
                    return;
                }
                getView().showGetPagedPromotionsFailUi(false);

                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                        return;
                    }
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();

                    showInfo("System Error (" + stateCode + ")");
                } else {
                    throwable.printStackTrace();
                }
            }
        });
    }
    /**
     * Loads one coupon type's details; unlike the other two methods, its error path never shows a
     * System Error message.
     */
    public void CouponTypeDetail(long couponTypeId) {
        if (!isViewAttached()) return;
        showLoadingDialog();
        mSubscription = OtherDataModel.CouponTypeDetail(couponTypeId).subscribe(new Action1<CouponTypeBean>() {
            @Override
            public void call(CouponTypeBean s) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;
                getView().showCouponTypeBeanViewSuccUi(s);
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;

                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showGetPagedPromotionsFailUi(true);
                    return;
                }
                getView().showGetPagedPromotionsFailUi(false);

                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                        return;
                    }
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                }
                // Runs for every error that got past the two early returns, with or without an
                // error code, so an unhandled code such as 500 is logged but not shown to the
                // user.
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The isUnsubscribed check skips a subscription that has already completed or been
        // cancelled.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
