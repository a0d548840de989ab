/*
 * Presenter for the announcement content view. On detach it runs the base detach and then cancels
 * its stored subscription if one is set and still active.
 */
package com.welbelia.fun.universalAnnounce.presenter;

import com.welbelia.fun.universalAnnounce.view.inter.AnnounceContentView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;

public class AnnounceContentPresenter extends BasePresenter<AnnounceContentView> {
    private Subscription mSubscription;


    public AnnounceContentPresenter(){
        super();
    }

    public void updateSampleDetail(){
        if (!isViewAttached()){
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The null check covers the case where no subscription was ever stored.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
