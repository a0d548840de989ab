/*
 * Marker contract for the malfunction operations screen that adds no methods beyond the base view
 * and authority callbacks.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionOperationsView extends BaseView,UserBadAuthorityView<UserInterface>{
}
