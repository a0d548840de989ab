/*
 * Same states as the plain list view, but the loading state also carries refresh and paging flags
 * for a list that loads in pages.
 */
package com.welbelia.fun.visitorregister.accessreason.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.accessreason.model.bean.AccessReasonBean;
import com.welbelia.utils.mvp.BaseView;

public interface AccessReasonMultiListView extends BaseView
        , UserBadAuthorityView<UserInterface> {

    /**
     * Loading says whether this is a refresh and whether the pull-down and load-more uploads have
     * finished, so the view can settle each indicator separately.
     */
    void showLoadingAccessReasonListUi(boolean isRefresh, boolean isUploadPullDone, boolean isUploadMoreDone);

    void showEmptyAccessReasonListUi();

    void showFailAccessReasonListUi();

    void showAccessReasonListUi();

    void showSelectedAccessReasonUiAction(AccessReasonBean temp);
}
