/*
 * View contract for a single malfunction list, with a callback for each load state, user authority
 * callbacks, and one callback that receives a selected malfunction bean.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionListView extends BaseView,UserBadAuthorityView<UserInterface> {
    void showLoadingMalfunctionListUi();
    void showFailMalfunctionListUi();
    void showMalfunctionListUi();
    void showEmptyMalfunctionListUi();
    void showSelectedMalfunctionUiAction(MalfunctionBean malfunctionBean);
}
