/*
 * Opens the ID-card page through PersonalCenterActivity.start with its PAGE_TAG, waits for the
 * Next button, types a number and taps Next. One test expects the number under IdCardNo in the
 * server's record for user "demo" and the page closed. The other stops MerchantServiceStub before
 * the tap, expects the network-failure toast with the page still on top, then restarts the server
 * on the same port.
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.view.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.stubs.server.MerchantServiceStub;
import com.welbelia.stubs.server.StubData;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

/**
 * ID-card verification in the personal center (opened as PersonalAccountFragment opens it):
 * EditUserInfoVJ stores the number; without the server the page stays with an error.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalVerificationIDcardFragmentTest {

    /**
     * Port the server was started on, kept so a test that stops MerchantServiceStub can start it
     * again where the app already sends requests.
     */
    private static int sPort;

    @BeforeClass
    public static void startServer() {
        // startServer returns the server's address as a string; URI.create parses it and getPort
        // takes only the port.
        sPort = URI.create(AppDriver.startServer()).getPort();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    private static Activity openVerification(final AppDriver app) {
        Activity home = app.toHomeLoggedIn();
        PersonalCenterActivity.start(home, PersonalVerificationIDcardFragment.PAGE_TAG);
        app.waitFor("the ID-card page", () -> app.top() instanceof PersonalCenterActivity
                && app.top().findViewById(R.id.bt_next) != null);
        return app.top();
    }

    @Test
    public void nextSendsTheIdCardNumber() {
        final AppDriver app = new AppDriver();
        final Activity page = openVerification(app);
        app.type((EditText) page.findViewById(R.id.et_card_id_name), "1103700012345");
        app.click(page.findViewById(R.id.bt_next));
        app.waitFor("the page to close", () -> page.isFinishing() || page.isDestroyed());
        // StubData.text reads the IdCardNo field of the server's record for "demo", which must
        // equal the typed number.
        assertEquals("1103700012345", StubData.text(MerchantServiceStub.getData().userByName("demo"), "IdCardNo"));
    }

    @Test
    public void withoutTheServerThePageStaysWithAnError() {
        final AppDriver app = new AppDriver();
        final Activity page = openVerification(app);
        app.type((EditText) page.findViewById(R.id.et_card_id_name), "1103700012345");
        // Stopping after typing and before the click makes only the Next request meet the stopped
        // server.
        MerchantServiceStub.stop();
        try {
            app.click(page.findViewById(R.id.bt_next));
            app.waitFor("the error toast", () -> page.getString(com.welbelia.utils.R.string.util_toast_network_fail)
                    .equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(app.top() == page);
        } finally {
            MerchantServiceStub.start(sPort);
        }
    }
}
