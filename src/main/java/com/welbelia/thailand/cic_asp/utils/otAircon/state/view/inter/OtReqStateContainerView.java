/*
 * Defines what an activity must offer to host OtReqStateBaseFragment pages: user-authority
 * handling, current-page tracking and the state toolbar.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.state.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.base.OtReqStateBaseFragment;

public interface OtReqStateContainerView extends CaBaseContainerView,
        UserBadAuthorityView<UserInterface> {
    /**
     * The message of the RuntimeException that OtReqStateBaseFragment.onAttach throws when its
     * activity does not implement this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现OtReqStateContainerView接口";

    /**
     * Called by the fragment in onAttach.
     */
    void setCurrentFragment(OtReqStateBaseFragment nextFragment);

    /**
     * Fragments fetch this in onViewCreated and call renew on it in onDestroyView.
     */
    OtReqStateTitleBarView getOtReqStateToolBarView();
}
