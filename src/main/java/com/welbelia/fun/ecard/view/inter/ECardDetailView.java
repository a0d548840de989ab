/*
 * A presenter calls one of these four methods per state change, plus the bad-authority callback
 * inherited from UserBadAuthorityView with a UserInterface.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * E-card detail states: loaded, loading, failed and empty.
 */
public interface ECardDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showECardDetailUi();

    void showLoadingECardDetailUi();

    void showFailECardDetailUi();

    void showEmptyECardDetailUi();
}
