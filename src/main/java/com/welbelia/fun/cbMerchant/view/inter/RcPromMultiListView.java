/*
 * Adds list callbacks to the banner view: showLoadingRcPromListUi reports progress, then one of
 * the list, empty or failure states follows, and showSelectedRcPromUiAction carries the chosen
 * shop.
 */
package com.welbelia.fun.cbMerchant.view.inter;

import com.welbelia.fun.cbMerchant.model.bean.ShopListBean;

/**
 * The paged list of promoted shops, below the promotion banner.
 */
public interface RcPromMultiListView extends RcPromBannerListView {

    void showRcPromListUi();

    void showEmptyRcPromListUi();

    void showFailRcPromListUi();

    /**
     * The flags say whether the list is empty while loading, whether a load runs and whether the
     * end of the list was reached.
     */
    void showLoadingRcPromListUi(boolean isLoading, boolean isLoadFirstPage, boolean isMoreAction);

    void showSelectedRcPromUiAction(ShopListBean shopListBean);
}
