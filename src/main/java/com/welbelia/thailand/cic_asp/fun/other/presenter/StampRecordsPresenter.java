/*
 * Requests stamp records for the logged-in user and reports the outcome to the attached
 * StampRecordsView. StampRecords waits for the view's login Observable to emit a user, stores it
 * in the request argument, then switches to the data model's records Observable. Success or
 * failure is handed to the view together with that same argument. The subscription is kept so
 * detachView can cancel a request still in flight.
 */
package com.welbelia.thailand.cic_asp.fun.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.thailand.cic_asp.fun.other.model.OtherDataModel;
import com.welbelia.thailand.cic_asp.fun.other.model.OtherServerInterface;
import com.welbelia.thailand.cic_asp.fun.other.model.bean.ResultBean;
import com.welbelia.thailand.cic_asp.fun.other.view.inter.StampRecordsView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class StampRecordsPresenter extends BasePresenter<StampRecordsView> {

    private Subscription mSubscription;

    public void StampRecords() {
        if(!isViewAttached())
            return;
        // Built once and captured by all three callbacks, so the view receives the exact argument
        // the request was made with, user included.
        final OtherServerInterface.StampRecordsArg lArg = new OtherServerInterface.StampRecordsArg("");
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface pUser) {
                        lArg.setUser(pUser);
                        return OtherDataModel.StampRecordsObservable(lArg);
                    }
                }).subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean pData) {
                        // The view may detach before the response arrives; this check keeps the
                        // callback from touching a view that is gone.
                        if (!isViewAttached())
                            return;
                        getView().showStampRecordsSuccUi(lArg ,pData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached())
                            return;
                        getView().showStampRecordsFailUi(lArg);
                        e.printStackTrace();
                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing only when still active avoids a second cancel after the request has
        // completed.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
}
