/*
 * Opens the scanner through QrCodeResultActivity.startQrScanner over the current top activity. It
 * feeds the code as text through the scanner's own input field and OK button, so no camera image
 * is needed. Each test then follows where the app goes with the scanned text.
 */
package com.welbelia.thailand.cic_asp.fun.qrScanner.view.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.thailand.cic_asp.fun.settings.view.base.SettingsActivity;
import com.welbelia.utils.qrscanner.QrScannerActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A scanned QR code opens the app page it names (QrCodeResultActivity.startQrScanner: nothing in
 * the app calls it yet, so the test starts it from the home screen); a code that names no page
 * shows a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeResultActivityTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /**
     * The second argument is passed as null. The typed text stands for the scanned content that
     * the scanner hands back.
     */
    private static void scan(final AppDriver app, String text) {
        QrCodeResultActivity.startQrScanner(app.top(), null);
        app.waitFor("the scanner", () -> app.top() instanceof QrScannerActivity);
        Activity scanner = app.top();
        app.type((EditText) scanner.findViewById(com.welbelia.utils.R.id.codeEt_utils_qr_scanner), text);
        app.click(scanner.findViewById(com.welbelia.utils.R.id.okBtn_utils_qr_scanner));
    }

    @Test
    public void scannedAppLinkOpensItsPage() {
        final AppDriver app = new AppDriver();
        app.toHomeLoggedIn();
        scan(app, "awcconnext://app/hongkongCommon/appSettingsPage");
        app.waitFor("the settings page", () -> app.top() instanceof SettingsActivity);
        // launched() must list QrCodeResultActivity, showing the settings page was reached through
        // the result page and not opened straight from the scanner.
        assertTrue(app.launched().contains(QrCodeResultActivity.class));
    }

    @Test
    public void scannedTextThatNamesNoPageShowsAToast() {
        final AppDriver app = new AppDriver();
        final Activity home = app.toHomeLoggedIn();
        scan(app, "hello world");
        // Waiting until the same home instance is on top again means the scanner and result pages
        // have closed, so the latest toast is the one they left.
        app.waitFor("back home", () -> app.top() == home);
        assertEquals(home.getString(R.string.appage_toast_unknown_page), ShadowToast.getTextOfLatestToast());
    }
}
