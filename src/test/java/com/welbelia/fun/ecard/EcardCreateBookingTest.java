/*
 * Drives the booking form end to end. fillTheForm walks from the booking hub through the coupon
 * picker, the coupon's booking detail, the hotel picker, the date dialog and two time pickers,
 * handing each closed picker page's result back to the page that opened it. proceed submits the
 * filled form to the confirmation page. The tests then either submit the booking or check for a
 * refusal toast, and read the server data to see what was stored. Each test builds its own
 * AppDriver, while the server lives for the whole class.
 */
package com.welbelia.fun.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.stubs.server.MerchantServiceStub;
import com.welbelia.stubs.server.StubData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Creating a booking from the booking hub (/Booking): the form (BookingGetUserInfo) takes a
 * booking coupon (CouponUserListGroup, CouponUserGroupByCouponTypeId), a hotel
 * (GetShopListByCouponTypeId), a date and times; BookingProceed checks it and BookingCreate makes
 * it. A slot another guest has taken meanwhile makes BookingCreate fail; the form refuses an end
 * before the start.
 */
@RunWith(RobolectricTestRunner.class)
public class EcardCreateBookingTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /** Fills the booking form for this day of March 2099 and these hours, and returns its page. */
    private static Activity fillTheForm(final AppDriver app, int day, int startHour, int endHour) {
        ECardSteps.openLink(app, "/Booking");
        app.waitFor("the booking hub", () -> ECardSteps.shown(app, R.id.ll_create_bookin) != null);
        app.click(ECardSteps.shown(app, R.id.ll_create_bookin));
        // The form counts as ready only once the email field holds the user's address, which shows
        // the user's details have arrived.
        app.waitFor("the booking form", () -> ECardSteps.shown(app, R.id.ll_select_coupons) != null
                && "demo@example.com".equals(text(app.top(), R.id.et_email)));
        // Kept so that later waits can tell when a picker page has opened over the form and when
        // the form is back on top.
        final Activity form = app.top();

        app.click(ECardSteps.shown(app, R.id.ll_select_coupons));
        app.waitFor("the booking coupons", () -> app.top() != form && ECardSteps.rows(app, R.id.rv_view) == 1);
        final Activity coupons = app.top();
        ECardSteps.tapFirstRow(app, R.id.rv_view);
        // tv_submit on the coupon's booking detail picks the coupon. That page then closes, and
        // its result has to travel back through two pages.
        app.waitFor("the coupon's booking detail", () -> app.top() != coupons && ECardSteps.shown(app, R.id.tv_submit) != null
                && AppDriver.visibleTexts(app.top()).contains("Hotel room night"));
        final Activity detail = app.top();
        app.click(ECardSteps.shown(app, R.id.tv_submit));
        // The detail's result goes to the coupon list before the list's own result goes to the
        // form, following the order in which the pages were opened. Each returnResult first waits
        // for the finished page to close.
        returnResult(app, coupons, detail);
        returnResult(app, form, coupons);
        app.waitFor("the coupon on the form", () -> app.top() == form
                && AppDriver.visibleTexts(form).contains("Hotel room night"));

        app.click(ECardSteps.shown(app, R.id.ll_select_hotel_name));
        app.waitFor("the hotels", () -> app.top() != form && ECardSteps.rows(app, R.id.rv_view) == 1);
        final Activity hotels = app.top();
        ECardSteps.tapFirstRow(app, R.id.rv_view);
        returnResult(app, form, hotels);
        app.waitFor("the hotel on the form", () -> "Riverside Hotel".equals(text(form, R.id.tv_select_hotel_name)));

        app.click(ECardSteps.shown(app, R.id.ll_birthday));
        app.waitFor("the date picker", () -> ECardSteps.dialog() instanceof DatePickerDialog);
        DatePickerDialog date = (DatePickerDialog) ECardSteps.dialog();
        // Month index 2 is March, because DatePicker months count from zero; the positive button
        // applies the date to the form.
        date.updateDate(2099, 2, day);
        app.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        // Each pickTime waits until its picker has closed, so the end picker is never mistaken for
        // the start picker.
        pickTime(app, form, R.id.ll_start_date, startHour);
        pickTime(app, form, R.id.ll_end_date, endHour);
        // The end hour shows in 12-hour form. With 17, 17 - 12 = 5 is expected as "05"; with the
        // 15 used by theStartMustBeBeforeTheEnd, it is "03".
        assertEquals(String.format("%02d", endHour - 12), text(form, R.id.tv_end_date_hour));
        return form;
    }

    /** Fills the form for this day, 15:00 - 17:00, and proceeds (BookingProceed) to its confirmation. */
    private static void proceed(final AppDriver app, int day) {
        // Always 15:00 to 17:00, the slot that the tests below check against.
        final Activity form = fillTheForm(app, day, 15, 17);
        app.click(ECardSteps.shown(app, R.id.tv_redeem));
        // The form's submit button shares the tv_redeem id, so a new top page that also has
        // tv_redeem marks the confirmation.
        app.waitFor("the booking's confirmation", () -> app.top() != form && ECardSteps.shown(app, R.id.tv_redeem) != null);
    }

    /**
     * String.valueOf turns a null text into the string "null" instead of throwing.
     */
    private static String text(Activity page, int id) {
        return String.valueOf(((TextView) page.findViewById(id)).getText());
    }

    /**
     * Robolectric does not hand a finished activity's result to its caller on its own. This waits
     * until finished is finishing, so its result code and intent are set. It then passes them,
     * with finished's starting intent, to caller through caller's shadow, and settle lets caller
     * handle the result.
     */
    private static void returnResult(AppDriver app, Activity caller, Activity finished) {
        app.waitFor("the page to close", finished::isFinishing);
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        app.settle();
    }

    /**
     * Opens the time picker from this form row and sets hour:00 on its clock. The picker is looked
     * up by the fragment tag DatePickerUi; the wait needs both the fragment and its view, because
     * the clock is searched for inside that view.
     */
    private static void pickTime(AppDriver app, Activity form, int row, int hour) {
        app.click(ECardSteps.shown(app, row));
        app.waitFor("the time picker", () -> form.getFragmentManager().findFragmentByTag("DatePickerUi") != null
                && form.getFragmentManager().findFragmentByTag("DatePickerUi").getView() != null);
        TimePickerDialog picker = (TimePickerDialog) form.getFragmentManager().findFragmentByTag("DatePickerUi");
        RadialPickerLayout clock = find(picker.getView(), RadialPickerLayout.class);
        // Minutes are always 0.
        clock.setTime(new Timepoint(hour, 0));
        app.click(picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok));
        // Waiting for the fragment to be gone stops the next pickTime from finding this closed
        // picker under the same tag.
        app.waitFor("the time picker to close", () -> form.getFragmentManager().findFragmentByTag("DatePickerUi") == null);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void createABooking() {
        final AppDriver app = new AppDriver();
        // Books day 10, 15:00 to 17:00. Clicking the confirmation's tv_redeem makes the booking,
        // and a dialog signals success.
        proceed(app, 10);
        app.click(ECardSteps.shown(app, R.id.tv_redeem));
        app.waitFor("the booking-made dialog", () -> ECardSteps.dialog() != null);

        StubData data = MerchantServiceStub.getData();
        // The stored booking is found by its start time at 15:00 on the chosen day. Its end time,
        // coupon type 303 and Status 0 must have been saved with it. The booking coupon,
        // CouponUserId 14, must end with Status 3, the value the use-now tests expect of a used
        // coupon.
        JsonObject booking = StubData.find(data.list("ecard", "bookings"), "StartTime", "2099-03-10T15:00:00");
        assertNotNull(booking);
        assertEquals("303", StubData.text(booking, "CouponTypeId"));
        assertEquals("2099-03-10T17:00:00", StubData.text(booking, "EndTime"));
        assertEquals("0", StubData.text(booking, "Status"));
        assertEquals("3", StubData.text(StubData.find(data.list("ecard", "userCoupons"), "CouponUserId", "14"), "Status"));
    }

    @Test
    public void aSlotTakenMeanwhileFailsTheBooking() {
        final AppDriver app = new AppDriver();
        proceed(app, 20);
        final Activity confirmation = app.top();
        // A booking by user 2 for shop 12, 16:00 to 18:00 on day 20, is added after the form is
        // checked and before the booking is made. It overlaps the 15:00 to 17:00 slot during the
        // hour from 16:00 to 17:00.
        JsonObject other = new JsonObject();
        other.addProperty("CouponBookingRecordId", 900);
        other.addProperty("UserId", "2");
        other.addProperty("ShopId", "12");
        other.addProperty("StartTime", "2099-03-20T16:00:00");
        other.addProperty("EndTime", "2099-03-20T18:00:00");
        other.addProperty("Status", 2);
        MerchantServiceStub.getData().list("ecard", "bookings").add(other);
        app.click(ECardSteps.shown(app, R.id.tv_redeem));
        app.waitFor("the refusal", () -> "The time is already booked".equals(ShadowToast.getTextOfLatestToast()));

        // When refused, no booking-made dialog shows and the user stays on the confirmation page.
        assertNull(ECardSteps.dialog());
        assertEquals(confirmation, app.top());
    }

    @Test
    public void theStartMustBeBeforeTheEnd() {
        final AppDriver app = new AppDriver();
        // Sets a start of 17:00 and an end of 15:00 on day 25. The form refuses them with a toast
        // and stays on top.
        final Activity form = fillTheForm(app, 25, 17, 15);
        app.click(ECardSteps.shown(app, R.id.tv_redeem));
        app.waitFor("the refusal", () -> "The start time must be shorter than the end time".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(form, app.top());
    }
}
