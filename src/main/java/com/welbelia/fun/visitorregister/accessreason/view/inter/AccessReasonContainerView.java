/*
 * Merges container, page starter, bad authority, both date time pickers and app page container
 * contracts into one interface for the screen hosting access reason pages.
 */
package com.welbelia.fun.visitorregister.accessreason.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.visitorregister.R;

public interface AccessReasonContainerView extends CaBaseContainerView
        , AccessReasonPageStarterView
        , UserBadAuthorityView<UserInterface>
        , DateTimePickerView
        , DateTimePickerView1, AppPageContainerView {
    /**
     * Warning text saying a page's host activity must extend FragmentActivity and implement this
     * interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现AccessReasonContainerView接口";

    /**
     * Layout id of the frame that holds the pages; as an interface field it is implicitly public
     * static final.
     */
    int mContainerResID = R.id.containerFl_accessreason_activity_main;

    AccessReasonTitleBarView getAccessReasonToolBarView();

    /**
     * Takes an AccessReasonBaseView, the type that carries onBackPressed and onActivityResult.
     */
    void setCurrentFragment(AccessReasonBaseView f);
}
