/*
 * Paged form of the e-card list callbacks. Loading takes flags so first load, refresh and
 * load-more can look different, and selection hands over the chosen ECardBean.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.model.bean.ECardBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * List view that also pages and refreshes.
 */
public interface ECardMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * The flags say which state the load is in (first load with the list empty, loading more,
     * refreshing), so the matching indicator can be shown.
     */
    void showLoadingECardListUi(boolean showLoadingUi, boolean isRefreshing, boolean isLoadMore);

    /**
     * Failure and empty carry no detail, so the view shows a generic state for each.
     */
    void showFailECardListUi();

    void showEmptyECardListUi();

    void showSelectedECardUiAction(ECardBean eCardBean);

    void showECardListUi();
}
