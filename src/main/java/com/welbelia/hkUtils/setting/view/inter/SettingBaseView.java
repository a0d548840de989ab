package com.welbelia.hkUtils.setting.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;

/**
 * The settings page: it refreshes the logged-in user after a settings change.
 */
public interface SettingBaseView extends UpdateUserInfoView, UserBadAuthorityView<UserInterface> {
}
