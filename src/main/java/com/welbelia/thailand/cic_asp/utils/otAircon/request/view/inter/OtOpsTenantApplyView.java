/*
 * Defines what the tenant request form presenter can drive: user-authority handling, the initial
 * values, the building list, the summary of an upload, closing, and the date-time and time
 * pickers.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.otAircon.building.view.inter.BuildingListView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestServerInterface;
import com.welbelia.utils.mvp.BaseView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * The request form pages of a tenant.
 */
public interface OtOpsTenantApplyView extends BaseView, UserBadAuthorityView<UserInterface>,
        OtGetInitInfoView, BuildingListView {

    /**
     * Shows the arguments of a request upload to the user.
     */
    void showOtRequestArgUiAction(OtRequestServerInterface.UploadDetailArg uploadArg);

    /**
     * Leaves the form after a successful submit.
     */
    void closePage();

    /**
     * Each picker emits the chosen value through the returned Observable, bounded by the given
     * minimum and maximum.
     */
    Observable<DateTime> showDateTimePickerUiAction(DateTime initDate, DateTime minDate, DateTime maxDate);

    Observable<DateTime> showTimePickerUiAction(DateTime initDate, DateTime minTime, DateTime maxTime);
}
