/*
 * Reads and updates the user's message-push setting on the server, and shows the resulting flag
 * through an attached GetEnableMessagePushView. Both calls build their argument and send nothing
 * when it lacks a user bean. They store their subscription in one shared field that detachView
 * cancels. Success ends in showIsOnPush with the server's value; errors are only logged, so the
 * view keeps whatever it showed before.
 */
package com.welbelia.utils.thirdParty.other.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.thirdParty.other.model.OtherDataModel;
import com.welbelia.utils.thirdParty.other.model.OtherServerInterface;
import com.welbelia.utils.thirdParty.other.model.bean.EnableMessagePushBean;
import com.welbelia.utils.thirdParty.other.view.inter.GetEnableMessagePushView;

import rx.Subscription;
import rx.functions.Action1;

public class NotificationManagementPresenter extends BasePresenter<GetEnableMessagePushView> {
    /**
     * Shared by the query and the update; a new call replaces the reference to the previous one.
     */
    private Subscription mSubscription;

    /**
     * 是否开启推送查询
     */
    public void getUserAppSetArgPush(){
        if(isViewAttached()){
            OtherServerInterface.GetUserAppSetArg lArg = new OtherServerInterface.GetUserAppSetArg();
            // Without a user bean no query is made and the view is left unchanged.
            if(lArg.getlUserBean() != null){
                mSubscription = OtherDataModel.GetUserAppSetObservable(lArg)
                        .subscribe(new Action1<EnableMessagePushBean>() {
                            @Override
                            public void call(EnableMessagePushBean userBean) {
                                if(isViewAttached())
                                {
                                    getView().showIsOnPush(userBean.isPush());
                                }

                            }
                        }, new Action1<Throwable>() {
                            // Failure does not reach the view; it is only logged while the view is
                            // attached.
                            @Override
                            public void call(Throwable throwable) {
                                if(isViewAttached()){
                                    L.e(throwable);
                                }
                            }
                        });
            }
        }
    }

    /**
     * 更新是否开启推送
     */
    public void updateUserAppSetArgPush(boolean isOnPush){
        if(isViewAttached()){
            OtherServerInterface.UpdateUserAppSetArg lArg = new OtherServerInterface.UpdateUserAppSetArg();
            // The requested value goes into the argument first; if the user bean then turns out
            // null, nothing is sent and the view is not updated.
            lArg.setEnableMessagePush(isOnPush);
            if(lArg.getlUserBean() != null){
                mSubscription = OtherDataModel.UpdateUserAppSetObservable(lArg)
                        .subscribe(new Action1<EnableMessagePushBean>() {
                            @Override
                            public void call(EnableMessagePushBean userBean) {
                                if(isViewAttached()){
                                    // After a successful update the view shows the value returned
                                    // by the server.
                                    getView().showIsOnPush(userBean.isPush());
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if(isViewAttached()){
                                    L.e(throwable);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Cancels the latest read or update so its callbacks cannot reach a view that has been
     * detached.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
