/*
 * Fetches the detail of one shop by id and shows it, or a failure, on the view. A new fetch
 * cancels the previous one, so only the most recent shop id can reach the view.
 */
package com.welbelia.fun.cbMerchant.presenter;

import com.welbelia.fun.cbMerchant.model.CbMerchantDataManager;
import com.welbelia.fun.cbMerchant.model.bean.ShopDetailBean;
import com.welbelia.fun.cbMerchant.view.inter.RcShopDetailView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

public class RcShopDetailPresenter extends BasePresenter<RcShopDetailView>
{
    private Subscription mSubscription;

    public void getShopDetail(long shop_id)
    {
        if (isViewAttached() == false)
            return;

        // For example, calling getShopDetail(5) and then getShopDetail(7) before 5 returns cancels
        // the first fetch, so the view shows shop 7 only.
        if (mSubscription != null && mSubscription.isUnsubscribed() == false) mSubscription.unsubscribe();
        mSubscription = CbMerchantDataManager.sRcDataModel.getShopDetailObservable(shop_id)
                .subscribe(new Action1<ShopDetailBean>()
                {
                    @Override
                    public void call(ShopDetailBean shop_detail_bean)
                    {
                        // Checked again since the view may detach between the request and its
                        // result.
                        if (isViewAttached() == false)
                            return;

                        getView().showShopDetailSucc(shop_detail_bean);
                    }
                }, new Action1<Throwable>()
                {
                    // Like the success path, this callback checks attachment, so a
                    // failure arriving after detach does not call getView().
                    @Override
                    public void call(Throwable throwable)
                    {
                        if (isViewAttached() == false)
                            return;

                        getView().showShopDetailFail();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance)
    {
        super.detachView(retainInstance);
        // Detaching cancels any pending fetch, on top of the callbacks' attachment checks.
        if (mSubscription != null && mSubscription.isUnsubscribed() == false) mSubscription.unsubscribe();
    }
}
