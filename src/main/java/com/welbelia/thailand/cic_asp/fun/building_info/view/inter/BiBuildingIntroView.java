/*
 * Callbacks a presenter uses to hand a loaded building record to the intro screen, or to report
 * that loading failed.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.inter;

import com.welbelia.thailand.cic_asp.fun.building_info.model.bean.BiHomeListBean;
import com.welbelia.utils.mvp.BaseView;

public interface BiBuildingIntroView extends BaseView {

    void showBiBuildingIntroDetailSucc(BiHomeListBean officeData);

    void showBiOfficeDetailFail();

}
