/*
 * Covers tapping the address on Contact us in two setups. tapAddressOnContactUs logs in, opens
 * Contact us from the side menu, waits until the address text is filled, then taps the address
 * row. With PlayServicesOnDevice in place of GoogleApiAvailability, the map page opens with
 * latitude and longitude extras and a MapFragment in its container. Without it, a dialog shows and
 * the map page is never started.
 */
package com.welbelia.thailand.cic_asp.pub.view.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.MapFragment;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.thailand.cic_asp.fun.contact_form.view.base.CfActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/**
 * The address on Contact us (side menu) opens GoogleMapsActivity at the estate's point with Google's
 * map fragment (which draws no map here); on a device without Google Play services a dialog asks
 * for them.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleMapsActivityTest {

    /** A device that has Google Play services (Robolectric's has none). */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesOnDevice {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            // Always success, whatever context is passed.
            return ConnectionResult.SUCCESS;
        }
    }

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    private static Activity tapAddressOnContactUs(final AppDriver app) {
        Activity home = app.toHomeLoggedIn();
        app.openSideMenu();
        app.click(home.findViewById(R.id.contactUsLl_main_fragment_left_menu));
        // Waits for text in the address view, not just for the view, before the row is tapped.
        app.waitFor("the address on Contact us", () -> app.top() instanceof CfActivity
                && app.top().findViewById(R.id.AddressTv_menu_fragment_contact_us) != null
                && ((TextView) app.top().findViewById(R.id.AddressTv_menu_fragment_contact_us)).getText().length() > 0);
        Activity contactUs = app.top();
        app.click(contactUs.findViewById(R.id.mAdressLl_menu_fragment_contact_us));
        return contactUs;
    }

    /**
     * instrumentedPackages makes Robolectric load the Play services common package through its
     * instrumenting loader, which the shadow needs to replace the availability check.
     */
    @Test
    @Config(shadows = PlayServicesOnDevice.class, instrumentedPackages = "com.google.android.gms.common")
    public void addressOpensTheMapAtTheEstatesPoint() {
        final AppDriver app = new AppDriver();
        tapAddressOnContactUs(app);
        app.waitFor("the map page", () -> app.top() instanceof GoogleMapsActivity);
        Intent map = app.top().getIntent();
        // A missing extra reads as 0 and fails. The tolerance of 1e-9 allows only rounding.
        assertEquals(13.7563, map.getDoubleExtra("INTENT_EXTRA_LAT", 0), 1e-9);
        assertEquals(100.5018, map.getDoubleExtra("INTENT_EXTRA_LNG", 0), 1e-9);
        assertTrue(app.top().getFragmentManager().findFragmentById(R.id.container_fl_activity_maps) instanceof MapFragment);
    }

    @Test
    public void withoutPlayServicesADialogAsksForThem() {
        // Starts of the map page would be recorded rather than opened, so an empty record proves
        // it was never started.
        final AppDriver app = new AppDriver().recordOnly(GoogleMapsActivity.class.getName());
        Activity contactUs = tapAddressOnContactUs(app);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(app.recorded().isEmpty());
        // The dialog opens over Contact us, which stays the top page.
        assertTrue(app.top() == contactUs);
    }
}
