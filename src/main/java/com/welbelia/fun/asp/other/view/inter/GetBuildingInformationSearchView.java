/*
 * Callbacks for a building information search screen. Labels and search history load separately,
 * so each has its own fail method with toRegister and its own success method with a list. Deleting
 * history reports through a third success method.
 */
package com.welbelia.fun.asp.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.asp.other.model.bean.BuildingInformationLabelBean;
import com.welbelia.fun.asp.other.model.bean.BuildingInformationSearchHistoryBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

public interface GetBuildingInformationSearchView extends BaseView, UserBadAuthorityView<UserInterface>{
    void showGetBuildingInformationLabelFailUi(boolean  toRegister);
    void showGetBuildingInformationSearchHistoryFailUi(boolean  toRegister);

    void showGetBuildingInformationLabelSuccUi(List<BuildingInformationLabelBean> buildingInformationLabelBeen);
    void showGetBuildingInformationSearchHistorySuccUi(List<BuildingInformationSearchHistoryBean> buildingInformationLabelBeen);

    /**
     * Deletion reports a single int instead of a list, and it has no fail method of its own.
     */
    void showDelBuildingInformationSearchHistorySuccUi(int t);

}
