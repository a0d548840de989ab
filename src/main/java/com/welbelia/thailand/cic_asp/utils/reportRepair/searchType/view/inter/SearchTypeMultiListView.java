/*
 * Declares the callbacks for a paged search-type list screen; unlike the single list view, its
 * show and select calls carry no query argument.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model.bean.SearchTypeBean;
import com.welbelia.utils.mvp.BaseView;

public interface SearchTypeMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * The three flags let one call cover starting a load, a failed load, and whether a failure tip
     * is shown.
     */
    void showLoadingSearchTypeListUi(boolean startLoading, boolean loadFail, boolean showLoadFailTips);
    void showSearchTypeListUi();
    void showSelectedSearchTypeUiAction(SearchTypeBean searchTypeBean);

    void showEmptySearchTypeListUi();
    void showFailSearchTypeListUi();

}
