/*
 * Presenter for the content view. Its only effect is in detachView, which cancels mSubscription
 * when it has been set and is still active.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.presenter;

import com.welbelia.thailand.cic_asp.fun.news_activity.view.inter.NaContentView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;

public class NaContentPresenter extends BasePresenter<NaContentView> {
    private Subscription mSubscription;

    public void updateSampleDetail() {
        if (!isViewAttached()) {
            return;
        }
    }

    /**
     * The view is detached before the unsubscribe runs; if mSubscription was never assigned,
     * nothing is cancelled.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
