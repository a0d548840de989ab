/*
 * Screen contract with two results: a fetched tax info bean, and a save reported by a string tag,
 * beside inherited base and authority callbacks.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.model.bean.TaxInfBean;
import com.welbelia.utils.mvp.BaseView;

public interface TaxInfoView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showGetTaxInfoUi(TaxInfBean bean);

    void showSaveTaxUi(String tag);

}
