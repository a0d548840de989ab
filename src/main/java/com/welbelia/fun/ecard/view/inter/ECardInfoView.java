/*
 * Contract for an e-card info screen: callbacks for loaded content, fetched SettingInfoBean data,
 * and empty, failed or loading states, plus the inherited authority prompts.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.model.bean.SettingInfoBean;
import com.welbelia.utils.mvp.BaseView;

public interface ECardInfoView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showECardInfoUi();
    void successGetSettingInfo(SettingInfoBean settingInfo);

    void showEmptyECardInfoUi();

    void showFailECardInfoUi();

    void showLoadingECardInfoUi();
}
