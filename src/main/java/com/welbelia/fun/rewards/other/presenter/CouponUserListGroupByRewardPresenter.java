/*
 * Loads pages of the user's reward coupons for a list screen, choosing the request by the Status
 * field. CouponUserListGroupByRewardd is the entry point. When Status is 2 it delegates to
 * CouponUserList. Otherwise it asks for the grouped list with CouponType and Status. Both paths
 * send the list and page number to the view, and send a fail flag on errors. Both store their
 * request in mSubscription for detachView to cancel.
 */
package com.welbelia.fun.rewards.other.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.rewards.other.model.OtherDataModel;
import com.welbelia.fun.rewards.other.view.inter.CouponUserListGroupByRewardView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class CouponUserListGroupByRewardPresenter extends BasePresenter<CouponUserListGroupByRewardView> {

    private Subscription mSubscription;

    /**
     * Must be set before loading, because it picks both the request and the status sent to the
     * server.
     */
    public void setStatus(int status) {
        Status = status;
    }

    /**
     * Package-private and starts at 0, so without setStatus the grouped request is made with
     * status 0.
     */
    int Status;

    public int getStatus() {
        return Status;
    }

    /**
     * Setting this replaces the handle to any running request, which then can no longer be
     * cancelled in detachView.
     */
    public void setmSubscription(Subscription mSubscription) {
        this.mSubscription = mSubscription;
    }

    public Subscription getmSubscription() {
        return mSubscription;
    }

    /**
     * Sent only by the grouped request, which passes whatever value it holds.
     */
    int CouponType = 0;


    /**
     * Called directly or from CouponUserListGroupByRewardd when Status is 2. It passes page,
     * Status, the fixed value 11 and the search key to the model.
     */
    public void CouponUserList(final int page, String searchKey) {
        if (!isViewAttached()) {
            return;
        }
        mSubscription = OtherDataModel.CouponUserList(page, Status, 11, searchKey)
                .subscribe(new Action1<List<CouponTypeBean>>() {
                    @Override
                    public void call(List<CouponTypeBean> list) {

                        // The view may have detached during the request, so it is checked again
                        // before use.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showCouponUserListGroupByRewardSuccUi(list, page);

                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached()) {
                            return;
                        }
                        // A common error already handled by the shared helper shows the fail UI
                        // with true and stops.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showCouponUserListGroupByRewardFailUi(true);
                            return;
                        }
                        // 对错误进行处理
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus errorCode = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority errors that the view helper handles end the callback
                            // without any fail UI.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    CouponUserListGroupByRewardPresenter.this.getView(),
                                    errorCode)) {
                                return;
                            }

                            int firstErrorCode = errorCode.getStateCode();
                            String msg = errorCode.getStateMsg();
                            switch (firstErrorCode) {
                                // Code 2003 is reported as a successful load with a null list for
                                // this page. The fail UI with false is still called after the
                                // switch.
                                case 2003:
                                    getView().showCouponUserListGroupByRewardSuccUi(null, page);
                                    break;
                                default:
                                    // Other codes become a message, for example 500 shows "System
                                    // Error (500)".
                                    showInfo("System Error (" + firstErrorCode + ")");
                                    break;
                            }
                        }

                        // Reached by every error that was not stopped above, including throwables
                        // that are not ErrorCodeException.
                        getView().showCouponUserListGroupByRewardFailUi(false);
                        throwable.printStackTrace();

                    }

                });
    }


    /**
     * page is final so the callbacks can report which page they loaded. For example, Status 2 with
     * page 1 goes to CouponUserList(1, searchKey), and any other Status uses the grouped request.
     */
    public void CouponUserListGroupByRewardd(final int page, String searchKey) {
        if (!isViewAttached()) {
            return;
        }

        // Status 2 uses the plain user-list request, and the return skips the grouped request
        // entirely.
        if (Status == 2) {
            CouponUserList(page, searchKey);
            return;
        }
        // Replaces the stored subscription with the grouped request.
        mSubscription = OtherDataModel.CouponUserListGroupByReward(CouponType, Status, page, searchKey)
                .subscribe(new Action1<List<CouponTypeBean>>() {
                    @Override
                    public void call(List<CouponTypeBean> list) {

                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showCouponUserListGroupByRewardSuccUi(list, page);

                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached()) {
                            return;
                        }
                        // Same error handling as CouponUserList: a common error gets the fail UI
                        // with true and stops here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showCouponUserListGroupByRewardFailUi(true);
                            return;
                        }
                        // 对错误进行处理
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus errorCode = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority errors that the view helper handles return without telling
                            // the list view.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    CouponUserListGroupByRewardPresenter.this.getView(),
                                    errorCode)) {
                                return;
                            }

                            int firstErrorCode = errorCode.getStateCode();
                            switch (firstErrorCode) {
                                // Code 2003 shows an empty (null) page as success, and execution
                                // still reaches the fail call below.
                                case 2003:
                                    getView().showCouponUserListGroupByRewardSuccUi(null, page);
                                    break;
                                default:
                                    showInfo("System Error (" + firstErrorCode + ")");
                                    break;
                            }
                        }

                        // Every remaining error ends with the fail UI with false and a printed
                        // stack trace.
                        getView().showCouponUserListGroupByRewardFailUi(false);
                        throwable.printStackTrace();

                    }

                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        // The base detach runs first. Only the request currently held in mSubscription is
        // cancelled. Earlier requests depend on the isViewAttached checks in their callbacks.
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
