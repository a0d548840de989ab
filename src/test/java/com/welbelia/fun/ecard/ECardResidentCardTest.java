/*
 * Follows the side menu's avatar to the personal center, then its QR entry to the resident card.
 * It checks the member number and name shown there against the stub's user data, and only checks
 * that the QR view holds a bitmap.
 */
package com.welbelia.fun.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.fun.ecard.impl.ECardActivity;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The resident card, reached from the side menu's avatar (personal center) and its "my QR code":
 * the user's member number and name from GetCurrentUserInfo, and a QR made on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ECardResidentCardTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void residentCardShowsMemberNumberAndQr() {
        final AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        // The side menu must be open before the avatar inside it can be tapped.
        app.openSideMenu();
        app.click(home.findViewById(R.id.userAvatarIv_main_fragment_left_menu));
        app.waitFor("the personal center", () -> app.top() instanceof PersonalCenterActivity
                && ECardSteps.shown(app, R.id.my_qr_code) != null);
        app.click(ECardSteps.shown(app, R.id.my_qr_code));
        app.waitFor("the resident card", () -> app.top() instanceof ECardActivity
                && ECardSteps.shown(app, R.id.NoTv_ecard_fragment_detail) != null);
        Activity card = app.top();
        assertEquals("CIC000001", ((TextView) card.findViewById(R.id.NoTv_ecard_fragment_detail)).getText().toString());
        assertEquals("Demo Tenant", ((TextView) card.findViewById(R.id.NameTv_ecard_fragment_detail)).getText().toString());
        ImageView qr = (ImageView) card.findViewById(R.id.qrCodeIv_ecard_fragment_detail);
        // A drawable that is null or not a BitmapDrawable fails the test here with an exception,
        // not an assertion message.
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
    }
}
