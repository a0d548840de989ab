/*
 * One of two callbacks ends each floor plan load: showFloorPlanSucc with the list of plans, or
 * showFloorPlanFail with nothing to show.
 */
package com.welbelia.fun.cbMerchant.view.inter;

import com.welbelia.fun.cbMerchant.model.bean.FloorPlanListBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

/**
 * Shows the building's floor plans.
 */
public interface RcFloorPlanView extends BaseView {

    void showFloorPlanSucc(ArrayList<FloorPlanListBean> floorPlanList);

    void showFloorPlanFail();
}
