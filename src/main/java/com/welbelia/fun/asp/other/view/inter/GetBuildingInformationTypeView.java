/*
 * Callbacks for loading building information types: a list of BuildingInformationTypeBean on
 * success, or a toRegister flag on failure, beside the inherited bad-authority handling.
 */
package com.welbelia.fun.asp.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.asp.other.model.bean.BuildingInformationTypeBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

public interface GetBuildingInformationTypeView extends BaseView, UserBadAuthorityView<UserInterface>{
    void showGetBuildingInformationTypeFailUi(boolean  toRegister);
    void showGetBuildingInformationTypeSuccUi(List<BuildingInformationTypeBean> buildingInformationTypeBeen);
}
