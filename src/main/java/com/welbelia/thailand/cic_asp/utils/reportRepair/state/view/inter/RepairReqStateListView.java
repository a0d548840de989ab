/*
 * Callbacks the list presenter drives: one each for loading, shown, empty and failed list states,
 * plus the selection action. Extending UserBadAuthorityView lets the presenter cast its view for
 * error-code handling.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.state.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.utils.mvp.BaseView;

public interface RepairReqStateListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showTitleUi(String title);

    /**
     * 显示列表
     */
    void showRepairReqStateListUi();

    /**
     * 显示列表为空
     */
    void showEmptyRepairReqStateListUi();

    /**
     * 显示列表获取失败
     */
    void showFailRepairReqStateListUi();

    /**
     * 显示列表正在获取
     */
    void showLoadingRepairReqStateListUi();

    /**
     * 选择后需要做的事
     * @param bean
     */
    void showSelectedRepairReqStateUiAction(RepairReqStateBean bean);
}
