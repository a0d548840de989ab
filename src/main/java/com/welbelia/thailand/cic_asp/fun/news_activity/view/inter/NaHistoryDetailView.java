/*
 * Callbacks for the four display states of a history detail screen (loading, empty, content and
 * failure), plus bad-authority handling typed on UserInterface.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface NaHistoryDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingNaHistoryDetailUi();

    void showEmptyNaHistoryDetailUi();

    void showNaHistoryDetailUi();

    void showFailNaHistoryDetailUi();

}
