/*
 * Fetches the membership card list, which takes no arguments, from OtherDataModel and hands it to
 * a MembershipCardListView. Success passes the list straight through. Every failure first calls
 * the view's no-argument fail method. An ErrorCodeException then goes to the authority error-code
 * handler, and the stack trace is printed for anything that handler does not take. The
 * subscription is held so detachView can cancel it.
 */
package com.welbelia.fun.asp.other.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.asp.other.model.OtherDataModel;
import com.welbelia.fun.asp.other.model.bean.MembershipCardBean;
import com.welbelia.fun.asp.other.view.inter.MembershipCardListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 获取用户会员卡列表
 */

public class MembershipCardListPresenter extends BasePresenter<MembershipCardListView> {
    private Subscription mSubscription;

    public void MembershipCardListObservable(){
        // No request is started while no view is attached.
        if (!isViewAttached()){
            return;
        }

        mSubscription = OtherDataModel.MembershipCardListObservable().subscribe(new Action1<List<MembershipCardBean>>() {
            @Override
            public void call(List<MembershipCardBean> cardBeens) {

                // Re-checked because the result can arrive after the view has detached.
                if (!isViewAttached()){
                    return;
                }
                getView().showMembershipCardListSuccUi(cardBeens);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()){
                    return;
                }

                // This presenter has no common exception step, so the fail UI is shown for every
                // error before any error code is looked at.
                getView().showGetPagedPromotionsFailUi();

                if (throwable instanceof ErrorCodeException){
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    boolean b = CommonBadAuthorityErrorCodeViewUtils
                            .dealErrorCodeNeedView(getView(),requestStatus);
                    // When the error code was handled with the view, the method returns without
                    // printing the stack trace.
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
        // mSubscription stays null until the first request, so detaching early must not touch it.
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
