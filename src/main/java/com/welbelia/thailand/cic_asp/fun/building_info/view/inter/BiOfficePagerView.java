/*
 * Marker view contract that adds no methods beyond those inherited from BaseView.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface BiOfficePagerView extends BaseView {

}
