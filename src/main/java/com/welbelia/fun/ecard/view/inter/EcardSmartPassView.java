/*
 * Smart pass screen contract: it receives a pass code with the interval before the next fetch, a
 * no-authorization signal and a selected pass bean, beside inherited authority callbacks.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.model.bean.SmartPassBean;
import com.welbelia.utils.mvp.BaseView;

public interface EcardSmartPassView extends BaseView, UserBadAuthorityView<UserInterface> {

    void updateQRCodeView(String smartPassCode, int nextGetInterval);

    void noAuthorization();
    void selectionSuccess(SmartPassBean bean);
}
