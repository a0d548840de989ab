/*
 * Callbacks the presenter uses to switch the record list between its list, loading, empty and fail
 * states and to open a chosen record.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.model.bean.OaRecordBean;
import com.welbelia.utils.mvp.BaseView;

public interface OaRecordMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    public void showOaRecordListUi();

    /**
     * isFirstPage asks for the full-screen loading state, and an isDownRefresh of false stops the
     * swipe spinner.
     */
    public void showLoadingOaRecordListUi(boolean isFirstPage, boolean isDownRefresh, boolean isReachEnd);

    public void showEmptyOaRecordListUi();

    public void showFailOaRecordListUi();

    public void showSelectedOaRecordUiAction(OaRecordBean oaRecord);
}
