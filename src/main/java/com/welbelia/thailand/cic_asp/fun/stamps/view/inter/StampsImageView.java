/*
 * Callbacks a presenter uses to show the loading, failed, empty or shown state of the e-card
 * image, plus bad-authority handling for the user.
 */
package com.welbelia.thailand.cic_asp.fun.stamps.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface StampsImageView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingECardImageUi();

    void showFailECardImageUi();

    void showEmptyECardImageUi();

    void showECardImageUi();
}
