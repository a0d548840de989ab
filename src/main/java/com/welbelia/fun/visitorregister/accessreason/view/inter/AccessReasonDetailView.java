/*
 * Lists the detail screen's display states (loading, empty, failed and loaded), plus bad authority
 * handling inherited from UserBadAuthorityView.
 */
package com.welbelia.fun.visitorregister.accessreason.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface AccessReasonDetailView extends BaseView
        , UserBadAuthorityView<UserInterface> {

    void showLoadingAccessReasonDetailUi();

    void showEmptyAccessReasonDetailUi();

    void showFailAccessReasonDetailUi();

    void showAccessReasonDetailUi();
}
