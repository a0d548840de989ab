/*
 * Opens reports through the clientMalfunctionDetail app link and waits until the number view shows
 * the server's report number before checking anything else. Report 1 is a submitted report with
 * Cancel, no Review, no voice button, and a phone number that must produce a tel: intent. Report
 * 4, reached through openRatedReport, backs the three tab checks and the photo and voice checks.
 * It also backs the zero-labor case, which edits the server's copy of that report and restores it
 * in finally.
 */
package com.welbelia.thailand.cic_asp.fun.reportRepair;

import static com.welbelia.thailand.cic_asp.fun.reportRepair.RepairTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.mainland.publibs.imagemodule.view.ImagePreviewActivity;
import com.welbelia.stubs.server.MerchantServiceStub;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A report's details, reached by the app link clientMalfunctionDetail: tap to call; the
 * charge and review tabs a rated report shows; photo preview and voice playback.
 */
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
        // The number view filling is the signal that the report's data has been applied to the
        // page.
        app.waitFor("the report", () -> "RR20261201001".equals(
                ((TextView) detail.findViewById(R.id.NCRTv_repair_request_fragment_detail)).getText().toString()));
        assertEquals(detail.getString(R.string.repair_history_submitted),
                ((TextView) detail.findViewById(R.id.stateTv_repair_request_fragment_detail)).getText().toString());
        assertTrue(isShown(detail, R.id.cancelBtn_repair_request_fragment_detail));
        assertFalse(isShown(detail, R.id.reviewBtn_repair_request_fragment_detail));
        // no clip: no TAP TO LISTEN
        assertFalse(isShown(detail, R.id.VoiceBtn_repair_request_fragment_detail));

        // The loop ORs over every intent app.outside() returns, so any one whose data is exactly
        // tel:0812345678 passes; intents with null data are skipped before toString.
        app.click(detail.findViewById(R.id.contactNumberTv_repair_request_fragment_detail));
        boolean dialed = false;
        for (Intent i : app.outside()) {
            dialed |= i.getData() != null && "tel:0812345678".equals(i.getData().toString());
        }
        assertTrue(dialed);
    }

    /** A rated report (status 7, with scores) shows three tabs: details, charge and review. */
    @Test
    public void aRatedReportShowsItsChargeAndReview() {
        final Activity detail = openRatedReport();
        // completed: neither Cancel nor Review
        assertFalse(isShown(detail, R.id.cancelBtn_repair_request_fragment_detail));
        assertFalse(isShown(detail, R.id.reviewBtn_repair_request_fragment_detail));
        // completed: its completion time, no cancellation row
        assertTrue(isShown(detail, R.id.completionTimeTv_repair_request_fragment_detail));
        assertFalse(isShown(detail, R.id.cancellationTimeLl_report_repair_fragment_detail));
        final TabLayout tabs = (TabLayout) detail.findViewById(R.id.tabLayout_repair_request_fragment_detail_staff);
        // Tab 0 is the details, tab 1 the charge and tab 2 the review; tab 1's title must be the
        // charge title string.
        assertEquals(3, tabs.getTabCount());
        assertEquals(detail.getString(R.string.report_details_charge_info_title), tabs.getTabAt(1).getText().toString());

        // After the tab is selected, the test waits for at least one child view because the charge
        // rows appear only once the list is filled.
        tabs.getTabAt(1).select();
        final RecyclerView charges = (RecyclerView) detail.findViewById(R.id.chargeDetailsRv_report_repair_fragment_charge_info);
        app.waitFor("the charge rows", () -> charges.getChildCount() > 0);
        // The first charge row must show the first charge item of report 4.
        assertEquals("Fittings - Tap washer", ((TextView) charges.getChildAt(0)
                .findViewById(R.id.itemTv_report_repair_fragment_charge_item)).getText().toString());

        tabs.getTabAt(2).select();
        // Two review rows must be present; then the free-text review must match and the no-review
        // message must stay hidden.
        waitForItems(app, detail, R.id.reviewRv_report_repair_fragment_review, 2);
        assertEquals("Fixed the same day.", ((TextView) detail.findViewById(
                R.id.otherTv_report_repair_fragment_review_info)).getText().toString());
        assertFalse(isShown(detail, R.id.noReviewInfoTv_report_repair_fragment_review_info));
    }

    /** A labor charge the server sends as 0.00 is no charge: its row stays hidden. */
    @Test
    public void aZeroLaborChargeHidesItsRow() {
        // report("4") returns the server's JSON object for report 4, so changes here alter what
        // the next request for it returns.
        com.google.gson.JsonObject report = report("4");
        // The original LaborCost is kept so finally can put it back, since the data is shared by
        // the other tests of the class.
        com.google.gson.JsonElement labor = report.get("LaborCost");
        // A BigDecimal of "0.00" is written as 0.00 in the JSON, the form the test says the server
        // sends.
        report.add("LaborCost", new com.google.gson.JsonPrimitive(new java.math.BigDecimal("0.00")));
        try {
            final Activity detail = openRatedReport();
            final TabLayout tabs = (TabLayout) detail.findViewById(R.id.tabLayout_repair_request_fragment_detail_staff);
            tabs.getTabAt(1).select();
            final RecyclerView charges = (RecyclerView) detail.findViewById(R.id.chargeDetailsRv_report_repair_fragment_charge_info);
            app.waitFor("the charge rows", () -> charges.getChildCount() > 0);
            assertFalse(isShown(detail, R.id.laborLl_repair_fragment_charge_info));
        } finally {
            report.add("LaborCost", labor);
        }
    }

    @Test
    public void previewsAPhotoAndPlaysTheClip() {
        // the device's player: the clip the server holds lasts 3 s
        String clip = MerchantServiceStub.getData().getBaseUrl() + "/files/repair/4_voice.aac";
        // Registers a duration of 3000 ms and a preparation delay of 0 for the clip's URL with
        // ShadowMediaPlayer, so the player has media info when the app plays that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 0));
        final Activity detail = openRatedReport();

        final Button voice = (Button) detail.findViewById(R.id.VoiceBtn_repair_request_fragment_detail);
        assertTrue(voice.isShown());
        app.click(voice);
        // The voice button's text switching to record_playing shows playback has started.
        app.waitFor("the clip to play", () -> detail.getString(R.string.record_playing).equals(voice.getText().toString()));

        // Waiting for two photo items makes sure the child at index 1 exists before it is tapped.
        waitForItems(app, detail, R.id.PicturesRv_repair_request_fragment_detail, 2);
        RecyclerView photos = (RecyclerView) detail.findViewById(R.id.PicturesRv_repair_request_fragment_detail);
        // the pictures stand under their label
        assertTrue(photos.getParent() == detail.findViewById(R.id.PicturesLl_repair_request_fragment_detail));
        app.click(photos.getChildAt(1));
        app.waitFor("the preview", () -> app.top() instanceof ImagePreviewActivity);
    }

    /**
     * Waits for report 4's number before returning, so callers can read the tabs and buttons at
     * once.
     */
    private Activity openRatedReport() {
        final Activity detail = openFromLink(app, "/aspMalfunction/clientMalfunctionDetail?malfunctionId=4");
        app.waitFor("the report", () -> "RR20261101004".equals(
                ((TextView) detail.findViewById(R.id.NCRTv_repair_request_fragment_detail)).getText().toString()));
        return detail;
    }
}
