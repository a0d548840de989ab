/*
 * Loads one page of a member's points records, filtered by a keyword, and reports that page to a
 * MemberIntegralRecordActiveView. The call subscribes to OtherDataModel.MemberIntegralRecord. On
 * success the list goes to the view together with the requested page number. On failure the
 * throwable passes through common exception handling, then authority error-code handling, and is
 * otherwise printed. The stored subscription is cancelled in detachView.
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
 * 分页获取会员积分记录
 */

public class MemberIntegralRecordPresenter extends BasePresenter<MemberIntegralRecordActiveView> {
    /**
     * Only the latest request's subscription is held, because each call overwrites it.
     */
    private Subscription mSubscription;

    /**
     * mPage is final because the anonymous success callback captures it; for example, a call with
     * mPage 3 makes the view receive the list with page 3.
     */
    public  void MemberIntegralRecord(final int mPage, int pagesize, long memberID, String keyword){
        if (!isViewAttached()){
            return;
        }

        mSubscription = OtherDataModel.MemberIntegralRecord(mPage,pagesize,memberID,keyword).subscribe(new Action1<List<MemberIntegralRecordBean>>() {
            @Override
            public void call(List<MemberIntegralRecordBean> memberIntegralRecordBeen) {

                // A result that arrives after detach is dropped here instead of reaching a view
                // that is gone.
                if (!isViewAttached()){
                    return;
                }
                getView().showMemberIntegralRecordActiveSuccUi(memberIntegralRecordBeen, mPage);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()){
                    return;
                }

                // If the shared handler takes the error, the view gets true and processing stops;
                // any other error reaches the view with false before its error code is examined.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                    getView().showGetPagedPromotionsFailUi(true);
                    return;
                }

                getView().showGetPagedPromotionsFailUi(false);

                // Only an ErrorCodeException carries a RequestStatus; other throwables go straight
                // to the stack trace.
                if (throwable instanceof ErrorCodeException){
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    boolean b = CommonBadAuthorityErrorCodeViewUtils
                            .dealErrorCodeNeedView(getView(),requestStatus);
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
        // The null check covers a detach before any request was made; unsubscribing stops a
        // pending result from being delivered.
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
