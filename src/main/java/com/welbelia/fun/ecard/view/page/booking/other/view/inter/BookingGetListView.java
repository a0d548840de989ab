/*
 * Callbacks for loading bookings: success gets the list and a separate newListSize, and failure
 * gets a flag that separates common errors from others.
 */
package com.welbelia.fun.ecard.view.page.booking.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.BookingGetListBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

public interface BookingGetListView extends BaseView,UserBadAuthorityView<UserInterface>
{

    void showBookingGetListSuccUi(List<BookingGetListBean> bookingList, int newListSize);
    void showBookingGetListFailUi(boolean isCommonError);
}
