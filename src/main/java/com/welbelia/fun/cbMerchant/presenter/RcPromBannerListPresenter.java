/*
 * Fetches the promotion poster list and passes it to the attached view, or signals failure on
 * error. RcPromMultiListPresenter owns one instance and attaches it to its own view, so the banner
 * and the shop list share a single view object.
 */
package com.welbelia.fun.cbMerchant.presenter;

import com.welbelia.fun.cbMerchant.model.CbMerchantDataManager;
import com.welbelia.fun.cbMerchant.model.RcServerInterface;
import com.welbelia.fun.cbMerchant.model.bean.PromotionPosterListBean;
import com.welbelia.fun.cbMerchant.view.inter.RcPromBannerListView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class RcPromBannerListPresenter extends BasePresenter<RcPromBannerListView>
{
    private Subscription mSubscription;

    public void getBannerList()
    {
        // With no view attached it returns before any request is made, so nothing is fetched for a
        // detached screen.
        if (isViewAttached() == false)
            return;

        RcServerInterface.GetPromotionPosterListArg for_arg = new RcServerInterface.GetPromotionPosterListArg();
        // A fresh argument is built with no fields set here, so every call asks for the same list.
        CbMerchantDataManager.sRcPromDataModel.getPromotionPosterListObservable(for_arg)
                .subscribe(new Action1<ArrayList<PromotionPosterListBean>>()
                {
                    @Override
                    public void call(ArrayList<PromotionPosterListBean> promotion_poster_list)
                    {
                        // Re-checked because the view may detach while the request is pending.
                        if (isViewAttached() == false)
                            return;
                        getView().showBannerSucc(promotion_poster_list);
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        if (isViewAttached() == false)
                            return;
                        getView().showBannerFail();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance)
    {
        super.detachView(retainInstance);
        if (mSubscription != null && mSubscription.isUnsubscribed() == false) mSubscription.unsubscribe();
    }
}
