/*
 * Searches shop classes by keyword and forwards a chosen class to the view so it can open the shop
 * list for it. A search builds a SearchShopClassListArg from the keyword and false, subscribes to
 * the shared data model's observable, and reports success, an empty result or failure to the view.
 * Each callback, and the selection, first checks that the view is still attached.
 */
package com.welbelia.fun.cbMerchant.presenter;

import com.welbelia.fun.cbMerchant.model.CbMerchantDataManager;
import com.welbelia.fun.cbMerchant.model.RcServerInterface;
import com.welbelia.fun.cbMerchant.model.bean.ShopClassListBean;
import com.welbelia.fun.cbMerchant.view.inter.RcShopSearchView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

@Deprecated
public class RcShopSearchPresenter extends
                               BasePresenter<RcShopSearchView> {

    /**
     * Kept so detachView can cancel the search when the view goes away.
     */
    private Subscription mSubscription;



    public void getShopClassList(String mKeyword) {

        if (!isViewAttached()) return;

        final RcServerInterface.SearchShopClassListArg
                arg = new RcServerInterface.SearchShopClassListArg
                (mKeyword, false);

        mSubscription =
                CbMerchantDataManager
                        .sRcDataModel
                        .searchShopClassListObservable(arg)
                        .subscribe(new Action1<ArrayList<ShopClassListBean>>() {
                            @Override
                            public void call(ArrayList<ShopClassListBean> beans) {
                                if (!isViewAttached())
                                    return;

                                // A non-empty list goes to the success UI; zero items shows the
                                // empty UI instead.
                                if (beans.size() > 0)
                                    getView()
                                            .showShopClassListSucc(beans);
                                else
                                    getView().showShopClassListEmpty();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                                if (!isViewAttached()) return;

                                // Any error, whatever its type, shows the same failure UI.
                                getView().showShopClassListFail();
                            }
                        });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public void selectShopClass(ShopClassListBean bean){
        if(!isViewAttached())return;

        getView().jumpToShopListFragment(bean);
    }

}
