/*
 * Callbacks that BookingGetUserInfoPresenter drives: success carries the fetched user info bean,
 * and that presenter calls the fail callback after the common helper handles an error.
 */
package com.welbelia.fun.ecard.view.page.booking.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.BookingGetUserInfoResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface BookingGetUserInfoView extends BaseView,UserBadAuthorityView<UserInterface>
{

    void showBookingGetUserInfoSuccUi(BookingGetUserInfoResultBean arg);
    void showBookingGetUserInfoFailUi();

}
