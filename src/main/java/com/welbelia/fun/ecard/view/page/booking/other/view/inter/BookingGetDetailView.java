/*
 * Callbacks for one booking's detail and for the results of cancelling it and of using it; user
 * authority errors arrive through UserBadAuthorityView.
 */
package com.welbelia.fun.ecard.view.page.booking.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.model.bean.ResultBean;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.BookingGetListBean;
import com.welbelia.utils.mvp.BaseView;

public interface BookingGetDetailView extends BaseView,UserBadAuthorityView<UserInterface>
{

    void showBookingGetDetailByIdSuccUi(BookingGetListBean arg);
    void showBookingGetDetailByIdFailUi();
    void showBookingCancelSuccUi(ResultBean arg);
    void showBookingUseSuccUi();

}
