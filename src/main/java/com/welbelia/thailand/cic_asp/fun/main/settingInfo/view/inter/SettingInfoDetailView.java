/*
 * Screen states that the setting-info presenter switches between. It extends UserBadAuthorityView
 * so the presenter can hand this view to the bad-authority error-code helper.
 */
package com.welbelia.thailand.cic_asp.fun.main.settingInfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface SettingInfoDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
	public void showSettingInfoDetailUi();
	public void showLoadingSettingInfoDetailUi();
	public void showFailSettingInfoDetailUi();
	public void showEmptySettingInfoDetailUi();
}
