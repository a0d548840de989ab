/*
 * Defines the view a tenant's signature upload reports to: the user-authority callbacks plus one
 * callback after the upload succeeds.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface OtOpsTenantSignatureView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * The signature was uploaded.
     */
    void showSignedDetailUiAction();
}
