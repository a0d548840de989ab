/*
 * Declares what the activity holding sample fragments must provide: page navigation, handling of
 * users without authority, access to the sample title bar and a record of the current fragment.
 * The warning string states that such an activity must extend FragmentActivity.
 */
package com.welbelia.thailand.cic_asp.sample.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.sample.view.base.SampleBaseFragment;

/**
 * 针对于SimpleContainerActivity的View层接口类<br/>
 * Simple模块的SimpleContainerActivity的实现类必须继承FragmentActivity
 */

public interface SampleContainerView extends CaBaseContainerView, SamplePageStarterView,
        UserBadAuthorityView<UserInterface> {

    // Simple模块的SimpleContainerActivity的实现类必须继承FragmentActivity
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现SampleContainerView接口";

    /**
     * Interface field, so implicitly static final and shared by every implementer.
     */
    int mContainerResID= R.id.containerFl_sample_activity_main;

    SampleTitleBarView getSampleToolBarView();

    /**
     * 为TitleBar设置当前SimpleBaseFragment
     */
    void setCurrentFragment(SampleBaseFragment fragment);
}
