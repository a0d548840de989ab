/*
 * Declares the callbacks for a search-type list screen: show the list for a query, report a picked
 * item, or show the empty or failed state.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model.SearchTypeServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model.bean.SearchTypeBean;
import com.welbelia.utils.mvp.BaseView;

public interface SearchTypeListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showSearchTypeListUi(SearchTypeServerInterface.GetSearchTypeListArg args);
    /**
     * Takes the list argument alongside the chosen bean, so an implementation gets both the query
     * and the selection in one call.
     */
    void showSelectedSearchTypeUiAction(SearchTypeServerInterface.GetSearchTypeListArg args, SearchTypeBean searchTypeBean);

    void showEmptySearchTypeListUi();
    void showFailSearchTypeListUi();

}
