/*
 * Loads the shop classes for either promotions or shops, a choice fixed at construction, and
 * reports success, empty or failure to the view. When a class is picked, selectShopClass asks the
 * view to open the shop list for it.
 */
package com.welbelia.fun.cbMerchant.presenter;

import com.welbelia.fun.cbMerchant.model.CbMerchantDataManager;
import com.welbelia.fun.cbMerchant.model.RcServerInterface;
import com.welbelia.fun.cbMerchant.model.bean.ShopClassListBean;
import com.welbelia.fun.cbMerchant.view.inter.RcShopClassListView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class RcShopClassListPresenter extends BasePresenter<RcShopClassListView>
{
    /**
     * Fixed for the presenter's lifetime and passed in every request argument.
     */
    private boolean isPromotion;
    private Subscription mSubscription;

    public RcShopClassListPresenter(boolean is_promotion)
    {
        isPromotion = is_promotion;
    }

    public void getShopClassList()
    {
        if (isViewAttached() == false)
            return;
        RcServerInterface.SearchShopClassListArg for_arg = new RcServerInterface.SearchShopClassListArg("", isPromotion);
        // Only the latest request is stored, so detachView cancels that one.
        mSubscription = CbMerchantDataManager.sRcDataModel.getShopClassListObservable(for_arg)
                .subscribe(new Action1<ArrayList<ShopClassListBean>>()
                {
                    @Override
                    public void call(ArrayList<ShopClassListBean> shop_class_list)
                    {
                        if (isViewAttached() == false)
                            return;

                        // A successful response with zero entries shows the empty state rather
                        // than an empty list, e.g. a list of size 0 calls showShopClassListEmpty.
                        if (shop_class_list.size() > 0)
                        {
                            getView().showShopClassListSucc(shop_class_list);
                        } else
                        {
                            getView().showShopClassListEmpty();
                        }
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        // Checked because the view can detach before the failure arrives.
                        if (isViewAttached() == false)
                            return;

                        getView().showShopClassListFail();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance)
    {
        super.detachView(retainInstance);
        // Cancels a pending class list request when the view goes away.
        if (mSubscription != null && mSubscription.isUnsubscribed() == false) mSubscription.unsubscribe();
    }

    public void selectShopClass(ShopClassListBean shop_class_list_bean)
    {
        // Selections that arrive after the view detaches are ignored.
        if (isViewAttached() == false)
            return;
        getView().jumpToShopListFragment(shop_class_list_bean);
    }
}
