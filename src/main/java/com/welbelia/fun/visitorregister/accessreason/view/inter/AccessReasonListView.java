/*
 * Lists the access reason list screen's states (loading, empty, failed and loaded), plus an action
 * for the reason the user picked.
 */
package com.welbelia.fun.visitorregister.accessreason.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.accessreason.model.bean.AccessReasonBean;
import com.welbelia.utils.mvp.BaseView;

public interface AccessReasonListView extends BaseView
        , UserBadAuthorityView<UserInterface> {

    void showLoadingAccessReasonListUi();

    void showEmptyAccessReasonListUi();

    void showFailAccessReasonListUi();

    void showAccessReasonListUi();

    /**
     * Receives the chosen AccessReasonBean so the view can act on that selection.
     */
    void showSelectedAccessReasonUiAction(AccessReasonBean temp);
}
