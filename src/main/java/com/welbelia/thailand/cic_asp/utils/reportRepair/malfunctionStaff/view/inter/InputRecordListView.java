/*
 * Declares the callbacks a presenter uses to drive an input-record list screen: the loading,
 * filled, empty and failed states, and the reaction to one selected record. It also inherits the
 * shared base-view and bad-authority callbacks for a user.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.bean.InputRecordBean;
import com.welbelia.utils.mvp.BaseView;

public interface InputRecordListView extends BaseView,
		UserBadAuthorityView<UserInterface> {

	void showLoadingInputRecordListUi();

	void showInputRecordListUi();

	void showEmptyInputRecordListUi();

	void showFailInputRecordListUi();

	void showSelectedInputRecordUiAction(InputRecordBean input);

}
