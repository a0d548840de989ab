/*
 * Defines what an activity must offer to host OtRequestBaseFragment pages. The base fragment
 * forwards its user handling and pickers here, reports itself through setCurrentFragment and takes
 * its toolbar from getOtRequestToolBarView.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestBaseFragment;

/**
 * The activity hosting the OT aircon request pages: user handling, pickers, the toolbar and
 * page back.
 */
public interface OtRequestContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>,
        DateTimePickerView1 {
    /**
     * The message of the RuntimeException that OtRequestBaseFragment.onAttach throws when its
     * activity does not implement this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现OtRequestContainerView接口";

    /**
     * Lets a fragment report itself as the page currently shown.
     */
    void setCurrentFragment(OtRequestBaseFragment currentFragment);

    /**
     * Closes the current page (the activity when it is the last one).
     */
    void pageBack();

    /**
     * Fragments fetch this toolbar in onViewCreated and call renew on it in onDestroyView.
     */
    OtRequestTitleBarView getOtRequestToolBarView();
}
