/*
 * Loads pages of a user's coupons into a CouponTypeListView, either as a flat list or grouped. The
 * type argument picks the route: type 1 always goes to CouponUserListGroup, and any other value
 * goes to OtherDataModel.CouponUserList. The grouped query also sends the CouponType field, which
 * only takes effect if setCouponType is called before the request. Neither route shows a loading
 * dialog, results reach the view with an empty type string, and detachView cancels the latest
 * subscription.
 */
package com.welbelia.fun.asp.other.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.asp.other.model.OtherDataModel;
import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.asp.other.view.inter.CouponTypeListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class CouponUserListPresenter extends BasePresenter<CouponTypeListView> {
    private Subscription mSubscription;

    /**
     * Routes with state 0: type 1 goes straight to the grouped query, and every other type goes to
     * the four-argument overload.
     */
    public void CouponUserList(final int page, final int type ,final String keyword) {
        if(type==1){
            CouponUserListGroup(page, type, 0,keyword);
            return;
        }
        CouponUserList(page, type, 0,keyword);
    }

    public void CouponUserList(final int page, final int type, final long state,final String keyword) {
        // The state argument is dropped on this route, e.g. CouponUserList(2, 1, 5, "a") calls
        // CouponUserListGroup(2, 1, 0, "a").
        if(type==1){
            CouponUserListGroup(page, type, 0,keyword);
            return;
        }

        if (!isViewAttached()) return;
        mSubscription = OtherDataModel.CouponUserList(page,type,state,keyword).subscribe(new Action1<List<CouponTypeBean>>() {
            @Override
            public void call(List<CouponTypeBean> couponTypeBeen) {
                if (!isViewAttached()) {
                    return;
                }
                // Passes an empty type string, as this presenter keeps no category string of its
                // own.
                getView().showCouponTypeListViewSuccUi(couponTypeBeen, page, "");
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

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

                    // Code 2003 is reported through the success method with a null list rather
                    // than an empty one, so the view's success handler must accept null.
                    if (stateCode ==2003) {
                        getView().showCouponTypeListViewSuccUi(null, page, "");
                    }
                }
                // Reached for every error past the early returns, including code 2003 after it was
                // passed to the success method.
                throwable.printStackTrace();

            }
        });
    }
    public void CouponUserListGroup(final int page, final int type ,final String keyword) {

        CouponUserListGroup(page, type, 0,keyword);
    }

    /**
     * Read when CouponUserListGroup runs; it is 0 until setCouponType is called and keeps its last
     * value across later requests.
     */
    public int CouponType = 0;
    public void setCouponType(int couponType) {
        this.CouponType = couponType;
    }

    /**
     * Same success and error handling as the flat list, including the null list for code 2003; it
     * differs only in the model call and the extra CouponType argument.
     */
    public void CouponUserListGroup(final int page, final int type, final long state,final String keyword) {

        if (!isViewAttached()) return;
        mSubscription = OtherDataModel.CouponUserListGroup(page,type,state,keyword,CouponType).subscribe(new Action1<List<CouponTypeBean>>() {
            @Override
            public void call(List<CouponTypeBean> couponTypeBeen) {
                if (!isViewAttached()) {
                    return;
                }
                getView().showCouponTypeListViewSuccUi(couponTypeBeen, page, "");
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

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

                    if (stateCode ==2003) {
                        getView().showCouponTypeListViewSuccUi(null, page, "");
                    }
                }
                throwable.printStackTrace();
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
