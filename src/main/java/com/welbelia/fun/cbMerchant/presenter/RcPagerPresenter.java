/*
 * Ties an RcPagerView to the shared presenter lifecycle and cancels the held subscription, if one
 * is active, when the view detaches.
 */
package com.welbelia.fun.cbMerchant.presenter;

import com.welbelia.fun.cbMerchant.view.inter.RcPagerView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;

public class RcPagerPresenter extends BasePresenter<RcPagerView>
{
    private Subscription mSubscription;

    public void getNoticeList()
    {
        if (isViewAttached() == false)
            return;
    }

    @Override
    public void detachView(boolean retainInstance)
    {
        super.detachView(retainInstance);
        if (mSubscription != null && mSubscription.isUnsubscribed() == false) mSubscription.unsubscribe();
    }
}
