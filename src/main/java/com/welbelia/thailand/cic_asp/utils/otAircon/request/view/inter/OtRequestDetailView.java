/*
 * Defines the states of the request detail page: shown, loading, empty and failed, plus
 * user-authority handling.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface OtRequestDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showOtRequestDetailUi();

    void showLoadingOtRequestDetailUi();

    void showEmptyOtRequestDetailUi();

    void showFailOtRequestDetailUi();
}
