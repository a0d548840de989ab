/*
 * Callbacks for company search results: a loading state flagged as first load, refresh or
 * load-more, then shown, failed, empty, and the item the user selected.
 */
package com.welbelia.fun.companyList.view.inter;

import com.welbelia.fun.companyList.model.bean.CompanyListBean;
import com.welbelia.utils.mvp.BaseView;

public interface CompanySearchMultiListView extends BaseView {

    void showLoadingSearchListUi(boolean isFirstLoad, boolean isRefresh, boolean isLoadMore);

    void showSearchListUi();

    void showFailSearchListUi();
    void showEmptySearchListUi();

    /**
     * 列表中Item选择触发
     * @param bean 选中的bean
     */
    void showSelectedSearchUiAction(CompanyListBean bean);
}
