/*
 * Contract for the host activity of the repair-state fragments. It combines container and
 * user-authority behaviour with tracking of the current fragment and supply of the shared toolbar.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.state.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.view.base.RepairReqStateBaseFragment;

/**
 * 扩展{@link CaBaseContainerView}
 */
public interface RepairReqStateContainerView extends CaBaseContainerView,
        UserBadAuthorityView<UserInterface> {
    /**
     * Message text stating that the host activity must extend FragmentActivity and implement this
     * interface.
     */
    static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现RepairReqStateContainerView接口";
    //***********************************************************************************
    //单fragment管理
    //***********************************************************************************
    /**
     * 在fragment的onAttach中调用
     * @param nextFragment
     */
    void setCurrentFragment(RepairReqStateBaseFragment nextFragment);//当向该fragment跳转以及被pop到时由fragment自身调用

    /**
     * Fetched by each fragment in onViewCreated, so every fragment gets the container's toolbar.
     */
    RepairReqStateTitleBarView getRepairReqStateToolBarView();



}
