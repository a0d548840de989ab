/*
 * Contract for an e-card detail screen with loaded, empty, failed and loading callbacks, plus one
 * that receives a scan result as an ECardQrCodeBean.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.model.bean.ECardQrCodeBean;
import com.welbelia.utils.mvp.BaseView;

public interface ECardPromotionDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showECardDetailUi();

    void showEmptyECardDetailUi();

    void showFailECardDetailUi();

    void showLoadingECardDetailUi();

    void showECardScanSucc(ECardQrCodeBean scanSucc);

}
