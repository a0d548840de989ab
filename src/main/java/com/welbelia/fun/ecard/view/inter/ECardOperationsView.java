/*
 * Callbacks that report how an e-card edit request ended; both get the EditECardArg that was sent,
 * and success also gets the server's ResultBean.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Result callbacks for editing an e-card.
 */
public interface ECardOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEditECardSuccUi(ECardServerInterface.EditECardArg editECardArg, ResultBean result);

    void showEditECardFailUi(ECardServerInterface.EditECardArg editECardArg);
}
