/*
 * Contract for a detail screen: the presenter calls one method with the loaded record on success
 * and the other on failure.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.inter;

import com.welbelia.thailand.cic_asp.fun.building_info.model.bean.BiHomeListBean;
import com.welbelia.utils.mvp.BaseView;

public interface BiConradBangkokDetailView extends BaseView {

    void showBiConradBangkokDetailFail();

    void showBiConradBangkokDetailSucc(BiHomeListBean officeData);

}
