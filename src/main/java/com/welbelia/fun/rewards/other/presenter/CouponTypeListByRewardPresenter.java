/*
 * Loads a page of the coupon type list for a searchable, filterable rewards screen. The setters
 * store coupon type, sort/filter, label and search key in fields. Each CouponTypeListByReward call
 * sends those fields along with the page and server time given as arguments. The result, or a fail
 * state, goes to the attached view together with the page number. The latest request is kept so
 * detachView can cancel it.
 */
package com.welbelia.fun.rewards.other.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.rewards.other.model.OtherDataModel;
import com.welbelia.fun.rewards.other.view.inter.CouponTypeListByRewardView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class CouponTypeListByRewardPresenter extends BasePresenter<CouponTypeListByRewardView> {

    private Subscription mSubscription;

    public void setSearchKey(String searchKey) {
        SearchKey = searchKey;
    }

    /**
     * Values must be set before the next CouponTypeListByReward call. Calls already running keep
     * the values they were sent with.
     */
    public void setCouponType(int couponType) {
        CouponType = couponType;
    }

    /**
     * Narrows the long to int. Values outside the int range wrap instead of failing, and
     * setLabelId does the same.
     */
    public void setSortAndFiflter(long sortAndFiflter) {
        SortAndFiflter = (int) sortAndFiflter;
    }

    public void setLabelId(long labelId) {
        LabelId = (int) labelId;
    }

    /**
     * Overwriting this drops the handle to any running request, so detachView can no longer cancel
     * that request.
     */
    public void setmSubscription(Subscription mSubscription) {
        this.mSubscription = mSubscription;
    }

    public Subscription getmSubscription() {
        return mSubscription;
    }

    int CouponType = 0;
    int SortAndFiflter = 0;
    int LabelId = 0;
    /**
     * Stays null until setSearchKey is called, and is passed to the model as is.
     */
    String SearchKey;

    /**
     * page is final so the callbacks can hand it back to the view. For example, a call with page 3
     * reports its result as page 3 even if a later call asks for another page.
     */
    public void CouponTypeListByReward(boolean showDialog, final int page, String currentServerTime) {
        if (!isViewAttached()) {
            return;
        }
        // The loading UI is shown only on request. A refresh or next-page load can pass false to
        // avoid it.
        if (showDialog) {
            getView().showLoadingCouponTypeListByRewardUi();
        }
        // Stores the new subscription, replacing the handle to any earlier request.
        mSubscription = OtherDataModel.CouponTypeListByRewardObservable(CouponType, page, currentServerTime, SortAndFiflter, LabelId, SearchKey)
                .subscribe(new Action1<List<CouponTypeBean>>() {
                    @Override
                    public void call(List<CouponTypeBean> list) {

                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showCouponTypeListByRewardSuccUi(list, page);

                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached()) {
                            return;
                        }
                        // A common error already handled by the shared helper gets the fail UI
                        // with true and stops here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showCouponTypeListByRewardFailUi(true);
                            return;
                        }
                        // 对错误进行处理
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus errorCode = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority errors handled by the view helper end the callback without
                            // any fail UI.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    CouponTypeListByRewardPresenter.this.getView(),
                                    errorCode)) {
                                return;
                            }

                            int firstErrorCode = errorCode.getStateCode();
                            switch (firstErrorCode) {
                                // Code 2003 is reported as a successful load with a null list for
                                // this page. Like the default case, it then falls through to the
                                // fail UI with false.
                                case 2003:
                                    getView().showCouponTypeListByRewardSuccUi(null, page);
                                    break;
                                default:
                                    showInfo("System Error (" + firstErrorCode + ")");
                                    break;
                            }
                        }

                        // Reached for every error not stopped above, including throwables that are
                        // not ErrorCodeException.
                        getView().showCouponTypeListByRewardFailUi(false);
                        throwable.printStackTrace();

                    }

                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        // The base detach runs first. Only the request currently held in mSubscription is
        // cancelled. Earlier ones rely on the isViewAttached checks in their callbacks.
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
