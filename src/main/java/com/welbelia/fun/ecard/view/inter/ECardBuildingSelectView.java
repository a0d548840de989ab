/*
 * View contract for choosing a location: one callback receives the tower list, the other the
 * floors nested under a tower entry.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.fun.ecard.model.bean.GetUserAddressForAccessBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

public interface ECardBuildingSelectView extends BaseView {
    void towerSelectionSuccess(List<GetUserAddressForAccessBean.DataBean> towerList);

    void floorSelectionSuccess(List<GetUserAddressForAccessBean.DataBean.FloorsBean> floorlist);
}
