/*
 * Callbacks a presenter uses to drive a paged register-record list: the loading, empty, failed and
 * loaded states, plus one record being selected, with the login and authority handling inherited.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.utils.mvp.BaseView;

public interface RegisterRecordMultiListView extends BaseView
        , UserBadAuthorityView<UserInterface> {

    /**
     * The flags tell a pull-to-refresh load from a load-more, and report whether each has finished
     * so its indicator can stop.
     */
    void showLoadingRegisterRecordListUi(boolean isRefresh, boolean isUploadPullDone, boolean isUploadMoreDone);

    void showEmptyRegisterRecordListUi();

    void showFailRegisterRecordListUi();

    void showRegisterRecordListUi();

    void showSelectedRegisterRecordUiAction(RegisterRecordBean temp);
}
