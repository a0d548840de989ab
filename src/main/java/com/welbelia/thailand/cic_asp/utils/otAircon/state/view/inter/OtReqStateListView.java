/*
 * Defines what OtReqStateListPresenter drives: a title, the list, empty, failed and loading
 * states, and the tab the user picked.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.state.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean.OtReqStateBean;
import com.welbelia.utils.mvp.BaseView;

public interface OtReqStateListView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * Receives the title text the page shows.
     */
    void showTitleUi(String title);

    void showOtReqStateListUi();

    void showEmptyOtReqStateListUi();

    void showFailOtReqStateListUi();

    void showLoadingOtReqStateListUi();

    void showSelectedOtReqStateUiAction(OtReqStateBean bean);
}
