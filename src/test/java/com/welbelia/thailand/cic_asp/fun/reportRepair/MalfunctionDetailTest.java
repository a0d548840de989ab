package com.welbelia.thailand.cic_asp.fun.reportRepair;

import static com.welbelia.thailand.cic_asp.fun.reportRepair.RepairTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: a report's details, reached by the app link clientMalfunctionDetail; tap to call. */
@RunWith(RobolectricTestRunner.class)
public class MalfunctionDetailTest {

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
    public void showsTheReportAndCalls() {
        final Activity detail = openFromLink(app, "/aspMalfunction/clientMalfunctionDetail?malfunctionId=1");
        app.waitFor("the report", () -> "RR20261201001".equals(
                ((TextView) detail.findViewById(R.id.NCRTv_repair_request_fragment_detail)).getText().toString()));
        assertEquals(detail.getString(R.string.repair_history_submitted),
                ((TextView) detail.findViewById(R.id.stateTv_repair_request_fragment_detail)).getText().toString());
        assertTrue(isShown(detail, R.id.cancelBtn_repair_request_fragment_detail));
        assertFalse(isShown(detail, R.id.reviewBtn_repair_request_fragment_detail));

        app.click(detail.findViewById(R.id.contactNumberTv_repair_request_fragment_detail));
        boolean dialed = false;
        for (Intent i : app.outside()) {
            dialed |= i.getData() != null && "tel:0812345678".equals(i.getData().toString());
        }
        assertTrue(dialed);
    }
}
