/*
 * The same four-state pattern as the detail view, applied to an e-card's image, with the inherited
 * bad-authority callback taking a UserInterface.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * E-card image states: loaded, loading, failed and empty.
 */
public interface ECardImageView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showECardImageUi();

    void showLoadingECardImageUi();

    void showFailECardImageUi();

    void showEmptyECardImageUi();
}
