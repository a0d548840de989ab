/*
 * View side of the multi-select visitor list: the presenter drives it through loading, empty,
 * failed and loaded states and reports each picked visitor.
 */
package com.welbelia.fun.visitorregister.visitormanagement.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Also inherits the bad-authority screens for the current user.
 */
public interface VisitorManagementMultiListView extends BaseView
        , UserBadAuthorityView<UserInterface> {

    /**
     * The flags tell a first-page load from a load-more, and report whether each has finished so
     * its indicator can stop.
     */
    void showLoadingVisitorManagementListUi(boolean isFirstPage, boolean isRefresh, boolean isReachEnd);

    void showEmptyVisitorManagementListUi();

    void showFailVisitorManagementListUi();

    void showVisitorManagementListUi();

    /**
     * Receives the visitor bean the user picked in the list.
     */
    void showSelectedVisitorManagementUiAction(VisitorManagementBean temp);
}
