/*
 * Callbacks for a paged company list: a loading state whose three flags mark first load, refresh
 * or load-more, then success, failure, empty, and the item selected.
 */
package com.welbelia.fun.companyList.view.inter;

import com.welbelia.fun.companyList.model.bean.CompanyListBean;
import com.welbelia.utils.mvp.BaseView;

public interface CompanyMultiListView extends BaseView {

    void showLoadingSampleListUi(boolean isFirstLoad, boolean isRefresh, boolean isLoadMore);

    void showSampleListUi();

    void showFailSampleListUi();
    void showEmptySampleListUi();

    /**
     * 列表中Item选择触发
     * @param bean 选中的bean
     */
    void showSelectedSampleUiAction(CompanyListBean bean);
}
