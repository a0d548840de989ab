/*
 * Opens the list through the clientMalfunctionList app link, waits for four rows, and checks the
 * count and the first row's number. It then taps that row and waits for the detail page to show
 * the same number.
 */
package com.welbelia.thailand.cic_asp.fun.reportRepair;

import static com.welbelia.thailand.cic_asp.fun.reportRepair.RepairTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My reports, reached by the app link clientMalfunctionList; a row opens its report. */
@RunWith(RobolectricTestRunner.class)
public class MalfunctionListTest {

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
    public void listsMyReportsAndOpensOne() {
        Activity list = openFromLink(app, "/aspMalfunction/clientMalfunctionList");
        // waitForItems waits for at least four rows; the adapter assertion then requires exactly
        // four.
        waitForItems(app, list, R.id.list_rv_repairRequest_fragment_list, 4);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.list_rv_repairRequest_fragment_list);
        assertEquals(4, rv.getAdapter().getItemCount());
        // newest first
        TextView no = (TextView) rv.getChildAt(0).findViewById(R.id.NoTv_repairRequest_item_list);
        assertEquals("RR20261201001", no.getText().toString());

        // Tapping child 0 opens that report; waitForRepairPage returns the page shown after the
        // list.
        app.click(rv.getChildAt(0));
        final Activity detail = waitForRepairPage(app, list);
        app.waitFor("the report's number", () -> "RR20261201001".equals(
                ((TextView) detail.findViewById(R.id.NCRTv_repair_request_fragment_detail)).getText().toString()));
    }
}
