/*
 * Loads the coupon type list for the rewards home screen and sends either the list or a failure to
 * the attached view. The query comes from fields. The caller sets SortAndFiflter and
 * CurrentServerTime before calling CouponTypeListByReward. page, CouponType and LabelId are
 * package-private and start at 1, 0 and 0. The running request is kept in mSubscription so that
 * detachView can cancel it.
 */
package com.welbelia.fun.rewards.other.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.rewards.other.model.OtherDataModel;
import com.welbelia.fun.rewards.other.view.inter.CouponTypeListByRewardHomeView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class CouponTypeListByRewardHomePresenter extends BasePresenter<CouponTypeListByRewardHomeView> {

    /**
     * Holds the latest request only. Each call replaces it, and detachView cancels it.
     */
    private Subscription mSubscription;

    /**
     * Sent to the model as the sort/filter value and passed back to the view with every result, so
     * the view can match a response to the sort it asked for.
     */
    public int SortAndFiflter;

    public void setSortAndFiflter(int sortAndFiflter) {
        SortAndFiflter = sortAndFiflter;
    }

    public Subscription getmSubscription() {
        return mSubscription;
    }

    int CouponType = 0;
    int page = 1;
    int LabelId = 0;
    /**
     * Passed to the model unchanged. It stays null until a caller assigns it.
     */
    public String CurrentServerTime;

    /**
     * Returns at once when no view is attached. It always sends an empty search key and whatever
     * page, CouponType and LabelId currently hold.
     */
    public void CouponTypeListByReward() {
        if (!isViewAttached()) {
            return;
        }
        mSubscription = OtherDataModel.CouponTypeListByRewardObservable(CouponType, page, CurrentServerTime, SortAndFiflter, LabelId, "")
                .subscribe(new Action1<List<CouponTypeBean>>() {
                    @Override
                    public void call(List<CouponTypeBean> list) {

                        // The view may have detached while the request ran, so each callback
                        // checks again before touching getView().
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showCouponTypeListByRewardSuccUi(list, page, SortAndFiflter);

                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached()) {
                            return;
                        }
                        // When the shared handler has already dealt with a common error, the view
                        // gets the fail UI with true and nothing else runs. Other errors reach the
                        // fail call below with false.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showCouponTypeListByRewardFailUi(true, SortAndFiflter);
                            return;
                        }
                        // 对错误进行处理
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus errorCode = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority errors that the view helper handles end here, with no fail
                            // UI and no message.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    CouponTypeListByRewardHomePresenter.this.getView(),
                                    errorCode)) {
                                return;
                            }

                            int firstErrorCode = errorCode.getStateCode();
                            switch (firstErrorCode) {
                                // State code 2003 is shown as a successful load with a null list.
                                // After the switch, the fail UI with false is still called.
                                case 2003:
                                    getView().showCouponTypeListByRewardSuccUi(null, page, SortAndFiflter);
                                    break;
                                default:
                                    // Any other code becomes a message, for example code 500 shows
                                    // "System Error (500)".
                                    showInfo("System Error (" + firstErrorCode + ")");
                                    break;
                            }
                        }

                        // Throwables that are not ErrorCodeException come straight here, with no
                        // message.
                        getView().showCouponTypeListByRewardFailUi(false, SortAndFiflter);
                        throwable.printStackTrace();

                    }

                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        // The base detach runs first. Then the stored request is cancelled only if it exists and
        // is still subscribed.
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
