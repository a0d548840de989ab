/*
 * Opens report 1 through the clientMalfunctionDetail app link, waits for its number, and taps
 * Cancel. Its server status must still be "1" right after the tap, so nothing is sent before
 * confirmDialog accepts. Afterwards the status must become "0" and the details must close.
 */
package com.welbelia.thailand.cic_asp.fun.reportRepair;

import static com.welbelia.thailand.cic_asp.fun.reportRepair.RepairTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A submitted report cancelled from its details, after a confirmation. */
@RunWith(RobolectricTestRunner.class)
public class MalfunctionCancelTest {

    private AppDriver app;

    /** The stand-in runs before the app starts (its Application takes the server address once), for the whole class. */
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    @Test
    public void cancelsAfterConfirmation() {
        final Activity detail = openFromLink(app, "/aspMalfunction/clientMalfunctionDetail?malfunctionId=1");
        // Waiting for the report number makes sure the details are loaded before Cancel is tapped.
        app.waitFor("the report", () -> "RR20261201001".equals(
                ((TextView) detail.findViewById(R.id.NCRTv_repair_request_fragment_detail)).getText().toString()));

        app.click(detail.findViewById(R.id.cancelBtn_repair_request_fragment_detail));
        assertEquals("1", status("1"));
        confirmDialog(app);
        app.waitFor("the cancellation", () -> "0".equals(status("1")));
        // detail::isFinishing is polled so the test ends only once the details close after the
        // cancellation.
        app.waitFor("the details to close", detail::isFinishing);
    }
}
