/*
 * Has the same four callbacks as RcShopClassListView as a separate type: success with the class
 * list, empty, failure, and jumpToShopListFragment with the chosen class.
 */
package com.welbelia.fun.cbMerchant.view.inter;

import com.welbelia.fun.cbMerchant.model.bean.ShopClassListBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

/**
 * Shows shop classes; choosing one opens its shop list.
 */
public interface RcShopSearchView extends BaseView {

    void showShopClassListSucc(ArrayList<ShopClassListBean> shopClassList);

    void showShopClassListEmpty();

    void showShopClassListFail();

    void jumpToShopListFragment(ShopClassListBean shopClassListBean);
}
