/*
 * Declares the callbacks that a malfunction type and class list screen must implement. They cover
 * the loading, failed, empty and filled list states, and selection handlers that receive a
 * position and the matching type or class bean. The interface also inherits BaseView and the
 * bad-authority callbacks, typed here to UserInterface.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.bean.MalfunctionClassBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.bean.MalfunctionTypeBean;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionTypeListView extends BaseView, UserBadAuthorityView<UserInterface> {
    public void showLoadingMalfunctionTypeListUi();

    public void showFailMalfunctionTypeListUi();

    public void showEmptyMalfunctionTypeListUi();

    public void showMalfunctionTypeListUi();

    public void showMalfunctionTypeClassListUi();

    public void showSelectedMalfunctionTypeUiAction(int position, MalfunctionTypeBean mSelectedMalfunctionTypeBean);

    public void showSelectedMalfunctionClassUiAction(int position, MalfunctionClassBean mSelectedMalfunctionClassBean);
}
