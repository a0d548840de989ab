/*
 * Presenter that fetches one shop's detail through CbMerchantDataManager.sRcDataModel, keyed by
 * the passed service class id. It reports the ShopDetailBean or a failure to the attached view and
 * stores the Subscription so detachView can cancel an outstanding request.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.presenter;

import com.welbelia.fun.cbMerchant.model.CbMerchantDataManager;
import com.welbelia.fun.cbMerchant.model.bean.ShopDetailBean;
import com.welbelia.thailand.cic_asp.fun.call_service.view.inter.CsShopDetailView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

public class CsShopDetailPresenter extends BasePresenter<CsShopDetailView> {

    private Subscription mSubscription;

    public void getShopDetail(long serviceClassId) {
        if (!isViewAttached()) {
            return;
        }
        mSubscription = CbMerchantDataManager.sRcDataModel.getShopDetailObservable(serviceClassId)
                .subscribe(new Action1<ShopDetailBean>() {
                    @Override
                    public void call(ShopDetailBean storeFoodMenuBean) {
                        // Guards against a view that detached while the request was pending.
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().showShopDetailSucc(storeFoodMenuBean);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        getView().showShopDetailFail();

                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here stops the detail callbacks from reaching a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
