/*
 * Declares callbacks for fetching an active purpose, either success with a
 * PdpaGetActivePurposeBean or failure, plus one for a successful consent submission; only the
 * fetch has a failure callback.
 */
package com.welbelia.fun.rewards.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.rewards.other.model.bean.PdpaGetActivePurposeBean;
import com.welbelia.utils.mvp.BaseView;

public interface PdpaActivePurposeView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showPdpaGetActivePurposeSuccUi(PdpaGetActivePurposeBean activePurposeBean);

    void showPdpaGetActivePurposeFailUi();

    void showpdpaSubmitConsentSuccUi();
}
