/*
 * Contract the forgot-password host activity must meet for its fragments. It combines the base
 * container, page navigation, authority prompts, date/time pickers and app-page hooks. It also
 * supplies the shared title bar and records which page is current.
 */
package com.welbelia.fun.forgetpwd.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;

public interface ForgetPwdContainerView extends CaBaseContainerView, ForgetPwdPageStarterView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, AppPageContainerView {
    /**
     * Thrown by both base fragments in onAttach. It states that the host must extend
     * FragmentActivity and implement this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现ForgetPwdContainerView接口";

    /**
     * Same frame id that ForgetPwdBaseFragmentBuilder returns from getContainerResID.
     */
    int mContainerResID = R.id.containerFl_forgetpwd_activity_main;


    ForgetPwdTitleBarView getForgetPwdToolBarView();


    /**
     * Receives the fragment in its onViewCreated, so the most recently created view becomes
     * current.
     */
    void setCurrentFragment(ForgetPwdBaseView forgetPwdBaseView);
}
