/*
 * View contract for the malfunction detail screen, with one callback for each load state (loading,
 * failed, loaded, empty) plus user authority callbacks.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionDetailView extends BaseView,UserBadAuthorityView<UserInterface>{
    void showLoadingMalfunctionDetailUi();
    void showFailMalfunctionDetailUi();
    void showMalfunctionDetailUi();
    void showEmptyMalfunctionDetailUi();
}
