/*
 * Paged form of the malfunction list contract. The loading callback also reports whether the first
 * page is loading and whether a refresh or a load-more triggered it.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionMultiListView extends BaseView,UserBadAuthorityView<UserInterface> {
    void showLoadingMalfunctionListUi(boolean isFirstPage,boolean isFromRefresh,boolean isFromLoadMore);
    void showFailMalfunctionListUi();
    void showMalfunctionListUi();
    void showEmptyMalfunctionListUi();
    void showSelectedMalfunctionUiAction(MalfunctionBean malfunctionBean);
}
