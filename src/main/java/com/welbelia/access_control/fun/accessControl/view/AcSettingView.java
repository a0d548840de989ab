/*
 * Contract for the door settings page: its presenter pushes the three switch states to it in one
 * call.
 */
package com.welbelia.access_control.fun.accessControl.view;

import com.welbelia.utils.mvp.BaseView;

/**
 * The door settings page (AcSettingFragmentPresenter).
 */
public interface AcSettingView extends BaseView {

    void updateToggleButtons(boolean isAutoOn, boolean isShakeOn, boolean isShowInHomepageOn);
}
