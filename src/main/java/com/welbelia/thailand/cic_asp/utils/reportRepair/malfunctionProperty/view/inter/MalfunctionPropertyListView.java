/*
 * Declares the callbacks a malfunction-property list screen implements: four list-state methods
 * (loaded, empty, failed, loading) and two callbacks that receive the floor or property the user
 * selected. Through its parents it also takes on BaseView and UserBadAuthorityView typed to
 * UserInterface.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model.bean.MalfunctionFloorBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model.bean.MalfunctionPropertyBean;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionPropertyListView extends
		BaseView, UserBadAuthorityView<UserInterface> {

	public void showMalfunctionPropertyListUi();
	public void showEmptyMalfunctionPropertyListUi();
	public void showFailMalfunctionPropertyListUi();
	public void showLoadingMalfunctionPropertyListUi();
	public void showSelectedMalfunctionFloorUiAction(MalfunctionFloorBean selectedMalfunctionFloorBean);
	public void showSelectedMalfunctionPropertyUiAction(MalfunctionPropertyBean selectedMalfunctionPropertyBean);

}
