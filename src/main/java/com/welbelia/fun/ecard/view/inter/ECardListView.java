/*
 * Callbacks a presenter uses to move a one-page e-card list between its loading, empty, failed and
 * loaded states.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.model.bean.ECardBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Single-list screen states, plus a callback fired when the user picks an item.
 */
public interface ECardListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingECardListUi();

    void showEmptyECardListUi();

    void showFailECardListUi();

    void showECardListUi();

    /**
     * Receives the chosen ECardBean so the view can act on that card.
     */
    void showSelectedECardUiAction(ECardBean eCardBean);
}
