/*
 * Contract that the host activity of a MalfunctionBaseFragment must meet: it supplies the title
 * bar, records the current fragment, handles authority callbacks and opens the malfunction pages.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.base.MalfunctionBaseFragment;

public interface MalfunctionContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>,
        MalfunctionPageStarterView{
    /**
     * Message thrown by MalfunctionBaseFragment.onAttach when the host does not implement this
     * interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现MalfunctionContainerView接口";

    MalfunctionTitleBarView getMalfunctionToolBarView();

    void setCurrentFragment(MalfunctionBaseFragment fragment);
}
