/*
 * Sends a logout request for the current user, in either the ordinary or the staff form, and tells
 * an attached LogOutView whether it succeeded. Both methods build a UserLogoutArg and skip the
 * request entirely when it holds no user bean. They share one subscription field that detachView
 * cancels. Callbacks recheck that the view is still attached, since the server reply can arrive
 * after it leaves.
 */
package com.welbelia.utils.thirdParty.other.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.thirdParty.other.model.OtherDataModel;
import com.welbelia.utils.thirdParty.other.model.OtherServerInterface;
import com.welbelia.utils.thirdParty.other.model.bean.UserLogoutBean;
import com.welbelia.utils.thirdParty.other.view.inter.LogOutView;

import rx.Subscription;
import rx.functions.Action1;

public class LogOutPresenter extends BasePresenter<LogOutView> {
    /**
     * Shared by both logout methods; starting either one overwrites the reference to an earlier
     * request.
     */
    private Subscription mSubscription;

    /**
     * 用户登出
     */
    public void userLogoutObservable(){
        if(isViewAttached()){
            OtherServerInterface.UserLogoutArg lArg = new OtherServerInterface.UserLogoutArg();
            // With no user bean nothing is sent, and the view gets neither a success nor a failure
            // callback.
            if(lArg.getlUserBean() != null){
                mSubscription = OtherDataModel.UserLogoutObservable(lArg)
                        .subscribe(new Action1<UserLogoutBean>() {
                            @Override
                            public void call(UserLogoutBean userBean) {
                                if(isViewAttached()){
                                    getView().logOutSuccess();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if(isViewAttached()){
                                    // The error is logged and the view told of failure only while
                                    // it is attached; after detach the error is dropped.
                                    L.e(throwable);
                                    getView().logOutFailure();
                                }
                            }
                        });
            }
        }
    }

    /**
     * 员工用户登出
     */
    public void userLogoutStaff(){
        if(isViewAttached()){
            OtherServerInterface.UserLogoutArg lArg = new OtherServerInterface.UserLogoutArg();
            // Same guard as the ordinary logout; only the observable differs,
            // UserLogoutStaffObservable instead of UserLogoutObservable.
            if(lArg.getlUserBean() != null){
                mSubscription = OtherDataModel.UserLogoutStaffObservable(lArg)
                        .subscribe(new Action1<UserLogoutBean>() {
                            @Override
                            public void call(UserLogoutBean userBean) {
                                if(isViewAttached()){
                                    getView().logOutSuccess();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if(isViewAttached()){
                                    L.e(throwable);
                                    getView().logOutFailure();
                                }
                            }
                        });
            }
        }
    }
    /**
     * Cancels whichever logout request was started last, so no callback reaches a detached view.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
