/*
 * Presenter for a BiOfficePagerView that, on detach, runs the base detach and then cancels its
 * held subscription when one is set and still active.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.presenter;

import com.welbelia.thailand.cic_asp.fun.building_info.view.inter.BiOfficePagerView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;

public class BiOfficePagerPresenter extends BasePresenter<BiOfficePagerView> {

    private Subscription mSubscription;

    public void getNoticeList() {

        if (!isViewAttached()) return;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
