/*
 * Callbacks for a history list screen covering its loading, empty, filled and failed states, plus
 * one carrying the NaHistoryBean the user picked. Bad-authority handling is typed on
 * UserInterface.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaHistoryBean;
import com.welbelia.utils.mvp.BaseView;

public interface NaHistoryMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * The loading state takes the pull-to-refresh outcome, a load-error flag and whether data is
     * loading at the top of the list.
     */
    void showLoadingNaHistoryListUi(boolean isPull2RefreshOk, boolean isLoadError, boolean isTopLoadData);

    void showSelectedNaHistoryUiAction(NaHistoryBean naHistoryBean);

    void showEmptyNaHistoryListUi();

    void showNaHistoryListUi();

    void showFailNaHistoryListUi();
}
