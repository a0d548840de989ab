/*
 * Requests the points records of one member ID through OtherDataModel and shows them on a
 * MemberIntegralRecordActiveView. The method subscribes to the model's observable. The success
 * callback passes the list to the view. The error callback sends the failure through common
 * exception handling, then authority error-code handling, and otherwise prints the stack trace.
 * The subscription is kept in a field so detachView can cancel it once the base class has detached
 * the view.
 */
package com.welbelia.fun.asp.other.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.asp.other.model.OtherDataModel;
import com.welbelia.fun.asp.other.model.bean.MemberIntegralRecordBean;
import com.welbelia.fun.asp.other.view.inter.MemberIntegralRecordActiveView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 获取会员积分记录
 */

public class MemberIntegralRecordActivePresenter extends BasePresenter<MemberIntegralRecordActiveView> {
    /**
     * Holds the subscription of the latest request; each call replaces it, and detachView
     * unsubscribes it if it is still active.
     */
    private Subscription mSubscription;

    public  void MemberIntegralRecordActive(long memberID){
        // With no view attached, no request is made at all.
        if (!isViewAttached()){
            return;
        }

        mSubscription = OtherDataModel.MemberIntegralRecordActive(memberID).subscribe(new Action1<List<MemberIntegralRecordBean>>() {
            @Override
            public void call(List<MemberIntegralRecordBean> memberIntegralRecordBeen) {

                // Callbacks can arrive after the view has detached, so each one checks again
                // before calling getView().
                if (!isViewAttached()){
                    return;
                }
                // The page is passed as 0 here, so the view gets the same callback as a paged load
                // but always with page 0.
                getView().showMemberIntegralRecordActiveSuccUi(memberIntegralRecordBeen, 0);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()){
                    return;
                }

                // A true return means the shared handler dealt with the error, so the view is told
                // with true and nothing else runs; every other error reaches the view with false
                // first.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                    getView().showGetPagedPromotionsFailUi(true);
                    return;
                }

                getView().showGetPagedPromotionsFailUi(false);

                if (throwable instanceof ErrorCodeException){
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    boolean b = CommonBadAuthorityErrorCodeViewUtils
                            .dealErrorCodeNeedView(getView(),requestStatus);
                    // True means the authority error-code handler has already acted on the view,
                    // so the stack trace is skipped.
                    if (b){
                        return;
                    }

                    /* 其他错误的处理。 */
                    requestStatus.getStateCode();//具体错误码
                    requestStatus.getStateMsg();//消息
                }


                throwable.printStackTrace();
            }
        });

    }
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
