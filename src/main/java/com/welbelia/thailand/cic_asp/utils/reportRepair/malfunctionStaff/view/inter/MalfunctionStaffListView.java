/*
 * Declares the callbacks for a malfunction-staff list screen, with the same loading, filled, empty
 * and failed states and a selected-item callback as the input-record view, plus base-view and
 * bad-authority handling.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.bean.MalfunctionStaffBean;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionStaffListView extends BaseView,
		UserBadAuthorityView<UserInterface> {

	void showLoadingMalfunctionStaffListUi();

	/**
	 * Unlike the input-record view's filled-state callback, this one is given the size of the data
	 * set.
	 */
	void showMalfunctionStaffListUi(int dataSetSize);

	void showEmptyMalfunctionStaffListUi();

	void showFailMalfunctionStaffListUi();

	void showSelectedMalfunctionStaffUiAction(MalfunctionStaffBean malfuncBean);

}
