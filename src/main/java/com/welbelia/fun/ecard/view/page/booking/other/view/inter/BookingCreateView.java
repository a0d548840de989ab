/*
 * Callbacks a presenter uses to report a booking creation, passing the request argument on
 * success; authority handling comes from UserBadAuthorityView.
 */
package com.welbelia.fun.ecard.view.page.booking.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.view.page.booking.other.model.OtherServerInterface;
import com.welbelia.utils.mvp.BaseView;

public interface BookingCreateView extends BaseView,UserBadAuthorityView<UserInterface>
{

    void showBookingCreateSuccUi(OtherServerInterface.BookingCreateArg arg);
    void showBookingCreateFailUi();

}
