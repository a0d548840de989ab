/*
 * Callbacks for a paged building information list: success delivers the list with its page number
 * and an autoKey string, and failure passes a toRegister flag.
 */
package com.welbelia.fun.asp.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.asp.other.model.bean.BuildingInformationBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

public interface GetBuildingInformationView extends BaseView, UserBadAuthorityView<UserInterface>{
    void showGetBuildingInformationFailUi(boolean  toRegister);
    void showGetBuildingInformationSuccUi(List<BuildingInformationBean> buildingInformationBeens, int mPage, String autoKey);

}
