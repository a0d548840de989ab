/*
 * Defines the states of the paged request list page, plus a callback when the user picks a
 * request.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.OtRequestBean;
import com.welbelia.utils.mvp.BaseView;

public interface OtRequestMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showOtRequestListUi();

    /**
     * @param forFirstPage       the first page is loading (the list is empty)
     * @param isRefreshing       a load is running
     * @param refreshLastVersion the end of the list was reached
     */
    void showLoadingOtRequestListUi(boolean forFirstPage, boolean isRefreshing, boolean refreshLastVersion);

    void showEmptyOtRequestListUi();

    void showFailOtRequestListUi();

    /**
     * Receives the request the user tapped in the list.
     */
    void showSelectedOtRequestUiAction(OtRequestBean otRequestBean);
}
