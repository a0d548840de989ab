/*
 * Asks the server, through OtherDataModel, to clear all devices bound to a push alias, and reports
 * the outcome to an attached DeleteAllDeviceByPushAliaView. The request is only sent while a view
 * is attached. Each callback checks attachment again, because the result can arrive after the view
 * has gone. The single stored subscription is cancelled in detachView.
 */
package com.welbelia.utils.thirdParty.other.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.thirdParty.other.model.OtherDataModel;
import com.welbelia.utils.thirdParty.other.model.OtherServerInterface;
import com.welbelia.utils.thirdParty.other.model.bean.DeleteAllDeviceByPushAliaResultBean;
import com.welbelia.utils.thirdParty.other.view.inter.DeleteAllDeviceByPushAliaView;

import rx.Subscription;
import rx.functions.Action1;

public class DeleteAllDeviceByPushAliaPresenter extends BasePresenter<DeleteAllDeviceByPushAliaView> {
    /**
     * Subscription of the latest request; a second call replaces it, so detachView cancels only
     * that one.
     */
    private Subscription mSubscription;

    /**
     * 清空推送别名所有设备
     */
    public void DeleteAllDeviceByPushAlia(String pushAlia){
        if(isViewAttached()){
            // Final so both callbacks can hand the same argument back to the view.
            final OtherServerInterface.DeleteAllDeviceByPushAliaArg lArg =
                    new OtherServerInterface.DeleteAllDeviceByPushAliaArg(pushAlia);
            mSubscription = OtherDataModel.DeleteAllDeviceByPushAliaObservable(lArg)
                    .subscribe(new Action1<DeleteAllDeviceByPushAliaResultBean>() {
                        @Override
                        public void call(DeleteAllDeviceByPushAliaResultBean bean) {
                            if(isViewAttached()){
                                getView().showDeleteAllDeviceByPushAliaSuccUi(lArg, bean);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if(isViewAttached()){
                                getView().showDeleteAllDeviceByPushAliaFailUi(lArg);
                                L.e(throwable);
                            }
                        }
                    });
        }
    }

    /**
     * Unsubscribing after the base detach stops pending callbacks from running for a view that has
     * gone.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
