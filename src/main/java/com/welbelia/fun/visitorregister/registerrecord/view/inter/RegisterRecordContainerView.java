/*
 * Gathers what a register-record page needs from its host: the basic container calls, starting
 * other pages, handling bad login or authority, date-time picking, the toolbar and the
 * current-page slot.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.R;

/**
 * The activity that hosts the register-record pages.
 */
public interface RegisterRecordContainerView extends CaBaseContainerView
        , RegisterRecordPageStarterView
        , UserBadAuthorityView<UserInterface>
        , DateTimePickerView1 {

    /**
     * Layout id of the frame every register-record fragment is placed into.
     */
    int mContainerResID = R.id.containerFl_registerrecord_activity_main;

    /**
     * Returns the toolbar wrapper pages use for their title and buttons.
     */
    RegisterRecordTitleBarView getRegisterRecordToolBarView();

    /**
     * Lets the container forward back presses and activity results to the page on screen.
     */
    void setCurrentFragment(RegisterRecordBaseView f);
}
