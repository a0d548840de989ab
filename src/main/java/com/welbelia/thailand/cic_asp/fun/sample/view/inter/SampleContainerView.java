/*
 * Contract for the host of the sample pages: it supplies the title bar, records the current
 * fragment, starts pages and handles bad authority through the interfaces it extends.
 */
package com.welbelia.thailand.cic_asp.fun.sample.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.sample.view.base.SampleBaseFragment;

public interface SampleContainerView extends
    CaBaseContainerView,
    SamplePageStarterView,
    UserBadAuthorityView<UserInterface> {

    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现SampleContainerView接口";

    /**
     * Interface fields are implicitly public, static and final, so every implementer shares this
     * one layout id.
     */
    int mContainerResID = R.id.containerFl_sample_activity_main;

    SampleTitleBarView getSampleToolBarView();

    void setCurrentFragment(SampleBaseFragment baseFragment);
}
