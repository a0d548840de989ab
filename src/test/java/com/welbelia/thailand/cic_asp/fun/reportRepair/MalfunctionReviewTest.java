/*
 * Drives a finished repair report through its review. It opens report 2's details from an app
 * link, waits for its number, taps the review button, scores the three rating rows and adds a
 * remark, then confirms the dialog. It waits until the stub server's record for report 2 reaches
 * status "7", then hands the review page's result back to the details by hand. Finally it checks
 * the stored remark, the score count and the first score. The server runs once for the whole
 * class, and each test gets a fresh AppDriver from setUp.
 */
package com.welbelia.thailand.cic_asp.fun.reportRepair;

import static com.welbelia.thailand.cic_asp.fun.reportRepair.RepairTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.stubs.server.StubData;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A finished report rated per class with a remark, from its details' review button. */
@RunWith(RobolectricTestRunner.class)
public class MalfunctionReviewTest {

    /**
     * A new driver per test, made in setUp. The server it talks to is shared by every test of the
     * class.
     */
    private AppDriver app;

    /** The stand-in runs before the app starts (its Application takes the server address once), for the whole class. */
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once, after the last test of the class.
        AppDriver.stopServer();
    }

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    @Test
    public void ratesAFinishedReport() {
        // The query names report 2. The next wait expects that page to show the number
        // RR20261125002.
        final Activity detail = openFromLink(app, "/aspMalfunction/clientMalfunctionDetail?malfunctionId=2");
        app.waitFor("the report", () -> "RR20261125002".equals(
                ((TextView) detail.findViewById(R.id.NCRTv_repair_request_fragment_detail)).getText().toString()));

        app.click(detail.findViewById(R.id.reviewBtn_repair_request_fragment_detail));
        Activity review = waitForRepairPage(app, detail);
        waitForItems(app, review, R.id.reviewRv_report_repair_fragment_review, 3);
        RecyclerView rv = (RecyclerView) review.findViewById(R.id.reviewRv_report_repair_fragment_review);
        // The wait above guaranteed at least three rows. With i from 0 to 2 the bars get 5, 4 and
        // 3, and the last assertion reads the first row's 5 back from the server data.
        for (int i = 0; i < 3; i++) {
            RatingBar bar = (RatingBar) rv.getChildAt(i).findViewById(R.id.scoreRb_report_request_fragment_review_item);
            bar.setRating(5 - i);
        }
        app.type((EditText) review.findViewById(R.id.otherEt_repair_request_fragment_review), "Quick and clean.");
        app.click(review.findViewById(R.id.confirmBtn_report_request_fragment_review));
        confirmDialog(app);
        // Status is read from the stub server's data, so this wait ends only once the submitted
        // review has reached the server.
        app.waitFor("the rating", () -> "7".equals(status("2")));
        // The driver only closes the review page, so without this hand-off the details page would
        // never see the review's outcome.
        returnResult(app, review, detail);

        JsonObject report = report("2");
        assertEquals("Quick and clean.", StubData.text(report, "ScoreDetails"));
        // One score entry per rated row: the three bars set above.
        assertEquals(3, count(report.get("MalfunctionScore")));
        assertEquals("5", StubData.text(report.getAsJsonArray("MalfunctionScore").get(0).getAsJsonObject(), "Score"));
        // the review page's OK closes the details too
        app.waitFor("the details to close", detail::isFinishing);
    }
}
