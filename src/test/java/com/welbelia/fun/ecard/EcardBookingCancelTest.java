/*
 * Walks the booking flow from the /Booking link. The hub's create-booking entry leads to my
 * bookings with one row, whose detail shows a QR image and a cancel action. Confirming the cancel
 * dialog must finish the detail page. The final check reads the stub's bookings data, so it sees
 * the effect of the cancel request rather than anything on screen.
 */
package com.welbelia.fun.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.stubs.server.MerchantServiceStub;
import com.welbelia.stubs.server.StubData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A booking's detail from my bookings (/Booking), which lists the upcoming booking (BookingGetList):
 * its detail with the booking QR
 * (BookingGetDetailById), and cancelling the confirmed booking (BookingCancel) closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class EcardBookingCancelTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void cancelAConfirmedBooking() {
        final AppDriver app = new AppDriver();
        ECardSteps.openLink(app, "/Booking");
        app.waitFor("the booking hub", () -> ECardSteps.shown(app, R.id.ll_create_booking) != null);
        app.click(ECardSteps.shown(app, R.id.ll_create_booking));
        app.waitFor("my bookings", () -> ECardSteps.rows(app, R.id.rv_view) == 1);
        assertTrue(AppDriver.visibleTexts(app.top()).contains("Afternoon tea for two"));
        ECardSteps.tapFirstRow(app, R.id.rv_view);
        app.waitFor("the booking's detail", () -> ECardSteps.shown(app, R.id.tv_cancel) != null);
        app.print(System.out);
        // A drawable on the QR view shows the booking QR was set on the detail.
        assertNotNull(((ImageView) ECardSteps.shown(app, R.id.iv_qr_code)).getDrawable());
        final Activity detail = app.top();
        app.click(ECardSteps.shown(app, R.id.tv_cancel));
        // The dialog shows only after the tap is handled, so it is awaited before use.
        app.waitFor("the cancel dialog", () -> ECardSteps.dialog() != null);
        Dialog confirm = ECardSteps.dialog();
        app.click(confirm.findViewById(R.id.tv_ok));
        // isFinishing turns true once the page closes itself after the confirmed cancel.
        app.waitFor("the detail to close", detail::isFinishing);

        // StubData.find picks record 501 by its CouponBookingRecordId, and its Status field must
        // read "3" after the cancel request.
        assertEquals("3", StubData.text(StubData.find(MerchantServiceStub.getData().list("ecard", "bookings"),
                "CouponBookingRecordId", "501"), "Status"));
    }
}
