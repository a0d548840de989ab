/*
 * Declares the screen contract for the materials type list: four list states and a selection
 * callback, on top of the inherited category list contract and login and authority callbacks.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.view.inter.MaterialsCategoryListView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model.bean.MaterialsTypeBean;
import com.welbelia.utils.mvp.BaseView;

public interface MaterialsTypeListView extends BaseView, MaterialsCategoryListView, UserBadAuthorityView<UserInterface> {
    void showLoadingMaterialsTypeListUi();

    void showMaterialsTypeListUi();

    void showEmptyMaterialsTypeListUi();

    void showFailMaterialsTypeListUi();

    /**
     * Called with null when the selection is cleared.
     */
    void showSelectedMaterialsTypeUiAction(MaterialsTypeBean selectedMaterialsType);
}
