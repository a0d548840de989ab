package com.welbelia.fun.ecard;

import static org.junit.Assert.assertTrue;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bookings, reached by the app link /Booking: the hub's "my bookings" lists the upcoming booking (BookingGetList). */
@RunWith(RobolectricTestRunner.class)
public class EcardMyBookingsTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void myBookingsListsTheUpcomingBooking() {
        final AppDriver app = new AppDriver();
        ECardSteps.openLink(app, "/Booking");
        app.waitFor("the booking hub", () -> ECardSteps.shown(app, R.id.ll_create_booking) != null);
        app.click(ECardSteps.shown(app, R.id.ll_create_booking));
        app.waitFor("my bookings", () -> ECardSteps.rows(app, R.id.rv_view) == 1);
        app.print(System.out);
        assertTrue(AppDriver.visibleTexts(app.top()).contains("Afternoon tea for two"));
    }
}
