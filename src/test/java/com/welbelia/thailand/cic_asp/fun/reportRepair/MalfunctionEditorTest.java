/*
 * Starts and stops the server through RepairTestSupport's WithRealSpinners pair, which page 1's
 * three spinners wait on. fillFirstPageAndGoNext drives page 1 from the arc menu and returns page
 * 2. The submit test then reads the new report and the last upload from the server data. The
 * refused-upload test enlarges the recorded clip on disk before submitting. It expects an error
 * toast containing 2001 and no new report, and newestClip finds that clip among the app's cache
 * files.
 */
package com.welbelia.thailand.cic_asp.fun.reportRepair;

import static com.welbelia.thailand.cic_asp.fun.reportRepair.RepairTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.stubs.server.MerchantServiceStub;
import com.welbelia.stubs.server.StubData;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * A repair report submitted in the two editor pages reached from the home arc menu (or the
 * app link clientMalfunctionEditor); the checks the first page makes; and a voice clip the server
 * refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class MalfunctionEditorTest {

    private AppDriver app;

    @BeforeClass
    public static void startServer() {
        RepairTestSupport.startServerWithRealSpinners();
    }

    @AfterClass
    public static void stopServer() {
        RepairTestSupport.stopServerWithRealSpinners();
    }

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    /** Page 1 filled (the spinners keep their first items), a clip recorded, then Next; with checks, Next is disabled before a description and 600 characters are cut to 500 first. */
    private Activity fillFirstPageAndGoNext(String description, boolean checks) {
        // All three spinners are awaited first, so each has its first item selected when Next is
        // tapped.
        Activity page1 = openFromArcMenu(app);
        waitForSpinner(app, page1, R.id.PropertySpinner_repair_request_fragment_editor2);
        waitForSpinner(app, page1, R.id.ReportingTypeSpinner_repair_request_fragment_editor1);
        waitForSpinner(app, page1, R.id.MaterialSpinner_repair_request_fragment_editor1);

        // the microphone: one tap starts, the next stops and hands the page the clip
        app.click(page1.findViewById(R.id.RecordVoiceBtn_repair_request_fragment_editor1));
        app.click(page1.findViewById(R.id.RecordVoiceBtn_repair_request_fragment_editor1));
        assertTrue(isShown(page1, R.id.PlayVoiceBtn_repair_request_fragment_editor1));

        EditText descriptionEt = (EditText) page1.findViewById(R.id.descriptionEt_repair_request_fragment_editor1);
        if (checks) {
            // With no description typed yet, Next must be disabled.
            assertFalse(page1.findViewById(R.id.NextBtn_repair_request_fragment_editor1).isEnabled());
            // 600 'a' characters are typed, and the field must hold exactly 500, so input is
            // capped at 500.
            char[] longText = new char[600];
            Arrays.fill(longText, 'a');
            app.type(descriptionEt, new String(longText));
            assertEquals(500, descriptionEt.getText().length());
        }
        app.type(descriptionEt, description);
        // Next must be enabled once the real description is in the field.
        assertTrue(page1.findViewById(R.id.NextBtn_repair_request_fragment_editor1).isEnabled());
        app.click(page1.findViewById(R.id.NextBtn_repair_request_fragment_editor1));
        // waitForRepairPage returns the repair page shown after page1, which is page 2.
        return waitForRepairPage(app, page1);
    }

    @Test
    public void submitsAReport() {
        Activity page2 = fillFirstPageAndGoNext("The corridor light is broken.", true);
        // name and phone come from the logged-in user
        assertEquals("Demo", ((EditText) page2.findViewById(R.id.FirstNameEt_repair_request_fragment_editor2)).getText().toString());
        assertEquals("0812345678", ((EditText) page2.findViewById(R.id.YourContactNumberEt_repair_request_fragment_editor2)).getText().toString());
        app.type((EditText) page2.findViewById(R.id.CompanyEt_repair_request_fragment_editor2), "Demo Company Ltd.");

        // Counting before the submit puts the new report at index before, the end of the server's
        // list.
        final int before = reports().size();
        app.click(page2.findViewById(R.id.SubmitBtn_repair_request_fragment_editor2));
        confirmDialog(app);
        app.waitFor("the new report", () -> reports().size() == before + 1);

        JsonObject report = reports().get(before).getAsJsonObject();
        assertEquals("The corridor light is broken.", StubData.text(report, "Remark"));
        assertEquals("1", StubData.text(report, "Status"));
        assertEquals("Demo", StubData.text(report, "FirstName"));
        // Exactly one MalfunctionVoice entry means the recorded clip was attached to the report.
        assertEquals(1, count(report.get("MalfunctionVoice")));
        JsonArray uploads = MerchantServiceStub.getData().list("repair", "uploads");
        // The last entry in the uploads list is the one this submit added.
        assertEquals("2", StubData.text(uploads.get(uploads.size() - 1).getAsJsonObject(), "UploadType"));
    }

    @Test
    public void opensFromTheEditorLink() {
        Activity page1 = openFromLink(app, "/aspMalfunction/clientMalfunctionEditor");
        waitForSpinner(app, page1, R.id.ReportingTypeSpinner_repair_request_fragment_editor1);
        assertTrue(isShown(page1, R.id.descriptionEt_repair_request_fragment_editor1));
        // the owner side has no requestor search
        assertFalse(isShown(page1, R.id.ReportSearchIv_repair_request_fragment_editor1));
    }

    @Test
    public void aRefusedUploadKeepsTheReport() throws IOException {
        Activity page2 = fillFirstPageAndGoNext("Water on the floor.", false);
        // the microphone handed a clip larger than the server takes
        File clip = newestClip(page2);
        assertNotNull(clip);
        // Overwrites the clip with 3 * 1024 * 1024 = 3,145,728 zero bytes, the size the server
        // refuses.
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        app.type((EditText) page2.findViewById(R.id.CompanyEt_repair_request_fragment_editor2), "Demo Company Ltd.");
        int before = reports().size();
        app.click(page2.findViewById(R.id.SubmitBtn_repair_request_fragment_editor2));
        confirmDialog(app);
        // getTextOfLatestToast is null until a toast has been shown, so it is checked for null
        // before contains.
        app.waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("2001"));

        // The report count must not change, and page 2 must stay on top so the user can retry.
        assertEquals(before, reports().size());
        assertTrue(app.top() == page2);
    }

    /**
     * Looks in the external cache, then the internal cache, skipping a null directory or a null
     * listing, for files named voice_*.aac. It keeps the latest lastModified; with >=, a later
     * file in scan order wins a tie. Returns null when none is found.
     */
    private static File newestClip(Activity activity) {
        File newest = null;
        for (File dir : new File[]{activity.getExternalCacheDir(), activity.getCacheDir()}) {
            File[] files = dir == null ? null : dir.listFiles((d, name) -> name.startsWith("voice_") && name.endsWith(".aac"));
            if (files == null) {
                continue;
            }
            for (File f : files) {
                if (newest == null || f.lastModified() >= newest.lastModified()) {
                    newest = f;
                }
            }
        }
        return newest;
    }
}
