/*
 * Loading reports through showLoadingRcShopListUi and then one of the list, empty or failure
 * states; showSelectedRcShopUiAction receives the shop chosen from the list.
 * RcShopSearchMultiListView declares the same callbacks.
 */
package com.welbelia.fun.cbMerchant.view.inter;

import com.welbelia.fun.cbMerchant.model.bean.ShopListBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * A paged list of shops.
 */
public interface RcShopMultiListView extends BaseView {

    void showRcShopListUi();

    /**
     * The flags say whether the list is empty while loading, whether a load runs and whether the
     * end of the list was reached.
     */
    void showLoadingRcShopListUi(boolean isLoading, boolean isLoadFirstPage, boolean isMoreAction);

    void showEmptyRcShopListUi();

    void showFailRcShopListUi();

    void showSelectedRcShopUiAction(ShopListBean shopListBean);
}
