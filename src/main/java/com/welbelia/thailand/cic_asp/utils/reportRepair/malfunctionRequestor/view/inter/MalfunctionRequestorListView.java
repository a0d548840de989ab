/*
 * Defines the screen states the requestor list presenter drives: loading, fail, empty and filled
 * list, plus a callback carrying the selected bean. It also serves as the UserBadAuthorityView
 * that authority errors are handed to.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.bean.MalfunctionRequestorBean;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionRequestorListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingMalfunctionRequestorListUi();

    void showFailMalfunctionRequestorListUi();

    void showEmptyMalfunctionRequestorListUi();

    void showMalfunctionRequestorListUi();

    void showSelectedMalfunctionRequestorUiAction(MalfunctionRequestorBean pMalfunctionRequestorBean);
}
