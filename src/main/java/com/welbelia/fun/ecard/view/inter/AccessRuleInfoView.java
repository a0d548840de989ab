/*
 * Contract for a screen of access-rule information, with callbacks for loaded, empty, failed and
 * loading states plus the inherited login and authority prompts.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface AccessRuleInfoView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showAccessRuleInfoUi();
    void showEmptyAccessRuleInfoUi();
    void showFailAccessRuleInfoUi();
    void showLoadingAccessRuleInfoUi();
}
