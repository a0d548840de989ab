/*
 * Fetches coupon details for a user coupon screen in one of two ways: by a user coupon id, or
 * grouped under a coupon type id. Both methods show a loading dialog, subscribe to the matching
 * OtherDataModel observable and keep the subscription for detachView to cancel. Both deliver the
 * same CouponUserDetailBean to showCouponUserDetailViewSuccUi, so the view cannot tell which call
 * produced a result. Failures go through common-exception handling, then bad-authority handling,
 * and are otherwise only logged.
 */
package com.welbelia.fun.asp.other.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.asp.other.model.OtherDataModel;
import com.welbelia.fun.asp.other.model.bean.CouponUserDetailBean;
import com.welbelia.fun.asp.other.view.inter.CouponUserDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

public class CouponUserDetailPresenter extends BasePresenter<CouponUserDetailView> {
    /**
     * Overwritten by whichever of the two methods ran last; detachView cancels only the
     * subscription held here.
     */
    private Subscription mSubscription;

    public void CouponUserDetail(long userCouponId) {
        if (!isViewAttached()) return;
        showLoadingDialog();
        mSubscription = OtherDataModel.CouponUserDetail(userCouponId).subscribe(new Action1<CouponUserDetailBean>() {
            @Override
            public void call(CouponUserDetailBean s) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;
                getView().showCouponUserDetailViewSuccUi(s);
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;

                // When the shared handler deals with the error, the fail UI gets true and the rest
                // is skipped; otherwise it gets false just below.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showGetPagedPromotionsFailUi(true);
                    return;
                }
                getView().showGetPagedPromotionsFailUi(false);

                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                    // The attached view must also implement UserBadAuthorityView or this cast
                    // throws ClassCastException; a true result means the authority error was
                    // handled.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                        return;
                    }
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                }
                // Error codes that are not authority errors show no message; like other unhandled
                // failures, they are only printed to the log.
                throwable.printStackTrace();
            }
        });
    }
    /**
     * Shares the success callback and error path of CouponUserDetail, so a view showing either
     * result needs no separate handling.
     */
    public void CouponUserGroupByCouponTypeId(long couponTypeId) {
        if (!isViewAttached()) return;
        showLoadingDialog();
        mSubscription = OtherDataModel.CouponUserGroupByCouponTypeId(couponTypeId).subscribe(new Action1<CouponUserDetailBean>() {
            @Override
            public void call(CouponUserDetailBean s) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;
                getView().showCouponUserDetailViewSuccUi(s);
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
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The base detach runs first; cancelling afterwards stops a pending response from reaching
        // either callback.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
