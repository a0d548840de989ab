/*
 * Runs two coupon-user requests for the rewards screen: redeeming a coupon, and reading a coupon's
 * status. Both take the coupon-user id as a string, show the loading dialog while waiting, and
 * send results to the attached view. Failures only produce a message or are left to the shared
 * handlers. The view gets no fail callback from this presenter. Both methods store their request
 * in the same mSubscription, so detachView cancels only the one started last.
 */
package com.welbelia.fun.rewards.other.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.asp.other.model.bean.CouponUserStatusBean;
import com.welbelia.fun.rewards.other.model.OtherDataModel;
import com.welbelia.fun.rewards.other.model.bean.RewardResultBean;
import com.welbelia.fun.rewards.other.view.inter.CouponUseByRewardView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

public class CouponUseByRewardPresenter extends BasePresenter<CouponUseByRewardView> {

    private Subscription mSubscription;

    /**
     * Replacing the stored subscription loses the handle to any running request, so detachView
     * cannot cancel that request afterwards.
     */
    public void setmSubscription(Subscription mSubscription) {
        this.mSubscription = mSubscription;
    }

    public Subscription getmSubscription() {
        return mSubscription;
    }


    /**
     * Returns at once without an attached view. Otherwise it shows the loading dialog before
     * sending the redemption request.
     */
    public void CouponUseByReward(String CouponUserId) {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        mSubscription = OtherDataModel.CouponUseByReward(CouponUserId)
                .subscribe(new Action1<RewardResultBean>() {
                    @Override
                    public void call(RewardResultBean backInfo) {
                        // The dialog is dismissed before the attach check, so it is closed on
                        // every outcome, including when the view has already gone.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // Only ResultType 1 counts as success. Any other value shows the server's
                        // message, which is "" when the server sent none, and the view is not
                        // told.
                        if (backInfo.getResultType() == 1) {
                            getView().showCouponUseByRewardSuccUi(backInfo);
                        } else {
                            showInfo(backInfo.getResultMessage());
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // This callback also dismisses the dialog before any other step, so an
                        // error never leaves the dialog open.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the shared handler takes a common error, nothing more is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        // 对错误进行处理
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus errorCode = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority errors that the view helper handles end here with no
                            // message.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    CouponUseByRewardPresenter.this.getView(),
                                    errorCode)) {
                                return;
                            }

                            int firstErrorCode = errorCode.getStateCode();
                            // Every other state code becomes a message, for example 404 shows
                            // "System Error (404)". No state code gets special handling here.
                            showInfo("System Error (" + firstErrorCode + ")");
                        }

                        // Throwables that are not ErrorCodeException skip the message and are only
                        // printed.
                        throwable.printStackTrace();

                    }

                });

    }

    /**
     * Same flow as CouponUseByReward, but it fetches the coupon's status. The status bean goes to
     * the view without any result-type check. It also overwrites mSubscription, so a redemption
     * still running can no longer be cancelled by detachView.
     */
    public void CouponUserStatus(String CouponUserId) {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        mSubscription = OtherDataModel.CouponUserStatus(CouponUserId)
                .subscribe(new Action1<CouponUserStatusBean>() {
                    @Override
                    public void call(CouponUserStatusBean backInfo) {
                        // Dismissed before the attach check so the dialog closes even if the view
                        // detached during the request.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().showCouponUserStatusSuccUi(backInfo);

                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // Error handling matches CouponUseByReward: a common error ends here after
                        // the shared handler has run.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        // 对错误进行处理
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus errorCode = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority errors that the view helper handles stop the callback
                            // before any message is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    CouponUseByRewardPresenter.this.getView(),
                                    errorCode)) {
                                return;
                            }

                            int firstErrorCode = errorCode.getStateCode();
                            // Other state codes are shown as "System Error (" plus the code plus
                            // ")".
                            showInfo("System Error (" + firstErrorCode + ")");
                        }

                        throwable.printStackTrace();

                    }

                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        // The base detach runs first. Then the last stored request is cancelled if it is still
        // subscribed.
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
