/*
 * Contract for the activity that hosts the stamps pages. It combines several shared view roles:
 * container, bad-authority handling, two date-time pickers, app-page container and web opening. It
 * adds access to the stamps title bar and a way to change the current page.
 */
package com.welbelia.thailand.cic_asp.fun.stamps.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.inter.WebOpenView;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;

public interface StampsContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, AppPageContainerView, WebOpenView {
    /**
     * Layout id of the frame in the host activity that holds the current stamps page.
     */
    int mContainerResID = R.id.containerFl_stamps_activity_main;

    StampsTitleBarView getStampsToolBarView();

    void setCurrentFragment(StampsBaseView destFragment);

    /**
     * Warning text: the fragment's host activity must extend FragmentActivity and implement
     * StampsContainerView.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现StampsContainerView接口";
}
