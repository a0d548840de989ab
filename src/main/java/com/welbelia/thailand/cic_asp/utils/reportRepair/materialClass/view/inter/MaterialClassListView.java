/*
 * Declares what the material class list presenter asks of its screen: one callback per list state
 * and one reporting a selection with its position, on top of the base view and user and authority
 * calls it inherits.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.utils.mvp.BaseView;

public interface MaterialClassListView extends  BaseView ,UserBadAuthorityView<UserInterface> {
	void showLoadingMaterialClassListUi();
	
	void showEmptyMaterialClassListUi();
	
	void showMaterialClassListUi();
	
	void showFailMaterialClassListUi();
	
	void showSelectedMaterialClassUiAction(int selectedPosition, MaterialClassBean materialClassBean);
	
}
