/*
 * A single success callback that delivers a BookingGetTitleMessageBean under the name
 * showBookingGetUserInfoSuccUi; no failure callback is declared here.
 */
package com.welbelia.fun.ecard.view.page.booking.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.BookingGetTitleMessageBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetTitleMessageView extends BaseView,UserBadAuthorityView<UserInterface>
{

    void showBookingGetUserInfoSuccUi(BookingGetTitleMessageBean arg);

}
