/*
 * Tests the Bluetooth door opener end to end against the stub backend and a lock stub whose
 * in-range doors come from a system property. Each test sets the doors in range before it builds
 * its AppDriver, reaches the opener through the home panel or the access tile, and then taps,
 * toggles or shakes. runUntil then advances the app's clock until the stub holds the expected open
 * records or the expected toast shows. Before every test the stub restarts from its seed on the
 * port fixed in startServer, and the property is cleared around each test, so doors never carry
 * over from one test to the next.
 */
package com.welbelia.thailand.cic_asp.fun.accessControl.view.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;

import com.dh.bluelock.pub.BlueLockPub;
import com.welbelia.access_control.fun.accessControl.AccessControl;
import com.welbelia.access_control.fun.accessControl.model.AccessControlDataManager;
import com.welbelia.access_control.fun.accessControl.model.bean.OpenDoorUserBean;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.stubs.server.MerchantServiceStub;
import com.welbelia.stubs.server.StubData;
import com.welbelia.thailand.cic_asp.fun.accessControl.view.base.AccessControlActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The Bluetooth door opener, reached from the home screen (its door panel and its access tile,
 * which opens AccessControlActivity), with the backend stand-in's "door" seed (user demo may open
 * MTT-I5-A01 and MTT-O5-A01, not CAP-I5-P01) and the lock stand-in reporting the doors set in
 * dh.bluelock.doors as in range.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorTest {

    /**
     * Door entries as written to DOORS_PROPERTY: a door name, an address and a number, comma
     * separated; the assertions compare only the names.
     */
    private static final String ENTRY_DOOR = "MTT-I5-A01,C8:FD:19:00:A0:01,-60";
    private static final String EXIT_DOOR = "MTT-O5-A01,C8:FD:19:00:A0:02,-60";
    private static final String CAR_PARK_DOOR = "CAP-I5-P01,C8:FD:19:00:B0:01,-60";

    /**
     * The port of the first start, reused by every restart so the backend address the app already
     * read stays valid.
     */
    private static int sPort;

    /** The app reads the backend's address as it starts, before @Before: the stand-in starts first. */
    @BeforeClass
    public static void startServer() {
        // startServer returns the service URL; only its port is kept.
        sPort = URI.create(AppDriver.startServer()).getPort();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /** Each test starts from the seed: the stand-in restarts on its port. */
    @Before
    public void freshServer() {
        // Cleared before the restart, so no door is in range unless the test sets one.
        System.clearProperty(BlueLockPub.DOORS_PROPERTY);
        // Stopping and starting on the same port throws away any data an earlier test left in the
        // stub.
        MerchantServiceStub.stop();
        MerchantServiceStub.start(sPort);
    }

    @After
    public void clearDoors() {
        // The property is JVM-wide, so it is cleared after each test too.
        System.clearProperty(BlueLockPub.DOORS_PROPERTY);
    }

    /**
     * A backend that comes back after an outage still knows who is logged in; the restarted
     * stand-in starts from its seed, so the sessions of before are handed over.
     */
    @SuppressWarnings("unchecked")
    private static void keepSessions(StubData before, StubData after) throws Exception {
        // The stub's private token-to-user map is read by reflection; putAll copies every earlier
        // token into the new instance.
        Field sessions = StubData.class.getDeclaredField("mTokenToUserId");
        sessions.setAccessible(true);
        ((Map<String, String>) sessions.get(after)).putAll((Map<String, String>) sessions.get(before));
        // User "1" also gets back its former UserToken, so the user record matches the copied map.
        after.userById("1").addProperty("UserToken", StubData.text(before.userById("1"), "UserToken"));
    }

    private static void doorsInRange(String doors) {
        // Changing it in the middle of a test, as the anti-passback test does, changes which doors
        // are in range for later taps.
        System.setProperty(BlueLockPub.DOORS_PROPERTY, doors);
    }

    private static int openRecordsOfDemo() {
        // Counts the stub's open records whose UserId is "1", the id the saved access-control
        // config reports for demo.
        return StubData.where(MerchantServiceStub.getData().list("door", "openRecords"), "UserId", "1").size();
    }

    /** Runs the app (its clock too: the lock answers after a delay) until the condition holds. */
    private static void runUntil(AppDriver app, String what, Callable<Boolean> condition) throws Exception {
        // Deadline of 20 s of real time; each round moves the app 300 ms forward on its own clock,
        // so delayed lock answers and posted tasks run.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // The message carries the last toast and the screen on top, so a timeout shows
                // where the flow stopped.
                throw new AssertionError("timed out waiting for " + what + "; last toast: "
                        + ShadowToast.getTextOfLatestToast() + "; on top: " + app.describeTop());
            }
            app.runFor(Duration.ofMillis(300));
        }
    }

    private static Callable<Boolean> toastIs(final String text) {
        // Compares only the latest toast, so an earlier toast with the same text also satisfies
        // it.
        return () -> text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static Activity openHome(AppDriver app) {
        Activity home = app.toHomeLoggedIn();
        // the home screen attaches its door panel 800 ms after it shows
        app.runFor(Duration.ofSeconds(1));
        return home;
    }

    private static Activity openAcHome(final AppDriver app) {
        Activity home = openHome(app);
        // The tile must be shown, not just present, because the show-in-homepage setting can hide
        // it.
        View tile = home.findViewById(R.id.AccessControlView_main_fragment_home);
        assertTrue("the access tile is shown", tile.isShown());
        app.click(tile);
        // Waits for both the activity type and its open button before anything is tapped.
        app.waitFor("the door page", () -> app.top() instanceof AccessControlActivity
                && app.top().findViewById(R.id.iv_access_control_ac_fragment_access_asp) != null);
        return app.top();
    }

    private static void tapOpen(AppDriver app, Activity acHome) {
        // The door page's own open button, which is not the home panel's
        // iv_access_control_ac_layout_access_asp.
        app.click(acHome.findViewById(R.id.iv_access_control_ac_fragment_access_asp));
    }

    private static Activity openSettings(final AppDriver app) {
        Activity ac = openAcHome(app);
        // The settings replace the content of the same door activity, so the wait checks the
        // activity captured before the click.
        app.click(ac.findViewById(R.id.settingTv_ac_fragment_access_asp));
        app.waitFor("the door settings", () -> ac.findViewById(R.id.AutoOpenDoor_toggleButton_ac_fragment_setting) != null);
        return ac;
    }

    @Test
    public void homeDoorPanelOpensTheDoorAndItsSettings() throws Exception {
        doorsInRange(ENTRY_DOOR);
        AppDriver app = new AppDriver();
        Activity home = openHome(app);
        // The home panel's open button opens the door in place; no AccessControlActivity is
        // started on this path.
        app.click(home.findViewById(R.id.iv_access_control_ac_layout_access_asp));
        // Waits for the stub's record first, then for the toast.
        runUntil(app, "the opening's record", () -> openRecordsOfDemo() == 1);
        runUntil(app, "the success toast", toastIs("Door opened."));
        // The data manager keeps the name of the last door opened.
        assertEquals("MTT-I5-A01", AccessControlDataManager.getLastOpenDoorRecord());
        // its Setting shows the door settings over the home page; Back returns to the home page
        app.click(home.findViewById(R.id.settingTv_ac_layout_access_asp));
        // The settings appear inside the home activity itself.
        assertTrue(home.findViewById(R.id.AutoOpenDoor_toggleButton_ac_fragment_setting).isShown());
        app.back();
        assertTrue(home.findViewById(R.id.iv_access_control_ac_layout_access_asp).isShown());
        // After Back, the settings view is gone from the tree, not just hidden.
        assertTrue(home.findViewById(R.id.AutoOpenDoor_toggleButton_ac_fragment_setting) == null);
    }

    @Test
    public void tapWithNoDoorInRangeAsksToMoveCloser() throws Exception {
        AppDriver app = new AppDriver();
        Activity ac = openAcHome(app);
        // The module config saved after sign-in holds the user id, the doors that user may open
        // and the running stub's URL.
        AccessControl saved = AccessControl.readModule(app.app());
        OpenDoorUserBean user = saved.getConfiguration().getOpenDoorUser();
        assertEquals("1", user.getUserId());
        assertEquals("MTT-I5-A01,MTT-O5-A01", String.join(",", user.getUserAccessStrArr()));
        assertEquals(MerchantServiceStub.getServiceUrl(), saved.getConfiguration().getServerOption().getWebserviceUrl());
        tapOpen(app, ac);
        // With no door in the property the lock stub finds none, so the move-closer tip shows and
        // no record is made.
        runUntil(app, "the move-closer tip", toastIs(ac.getString(R.string.disconnect_tips)));
        assertEquals(0, openRecordsOfDemo());
    }

    @Test
    public void tapAtADoorWithoutAccessTellsNoAccess() throws Exception {
        doorsInRange(CAR_PARK_DOOR);
        AppDriver app = new AppDriver();
        Activity ac = openAcHome(app);
        tapOpen(app, ac);
        // The door in range is not in demo's list, so the refusal toast shows and no record
        // reaches the stub.
        runUntil(app, "the no-access tip", toastIs("You have no access to the door CAP-I5-P01."));
        assertEquals(0, openRecordsOfDemo());
    }

    @Test
    public void secondEntryIsRefusedByAntiPassback() throws Exception {
        doorsInRange(ENTRY_DOOR);
        AppDriver app = new AppDriver();
        Activity ac = openAcHome(app);
        tapOpen(app, ac);
        runUntil(app, "the first opening's record", () -> openRecordsOfDemo() == 1);
        // A second tap at the same entry reader is refused, and the count stays at one.
        tapOpen(app, ac);
        runUntil(app, "the anti-passback tip", toastIs(ac.getString(R.string.anti_passback_please_access_out)));
        assertEquals(1, openRecordsOfDemo());
        // after the refusal, the exit reader in range opens
        doorsInRange(EXIT_DOOR);
        // An exit after an entry is accepted and adds the second record.
        tapOpen(app, ac);
        runUntil(app, "the exit's record", () -> openRecordsOfDemo() == 2);
    }

    @Test
    public void recordThatFailsToUploadIsKeptAndSentLater() throws Exception {
        doorsInRange(ENTRY_DOOR);
        AppDriver app = new AppDriver();
        Activity ac = openAcHome(app);
        // the backend goes away before the tap
        StubData before = MerchantServiceStub.getData();
        MerchantServiceStub.stop();
        tapOpen(app, ac);
        // With the backend gone, the upload fails and the record stays in the app's local store
        // under the tapped door's name.
        runUntil(app, "the record kept locally", () -> AccessControlDataManager.getLocalDoOpenDoorRecords().size() == 1);
        assertEquals("MTT-I5-A01", AccessControlDataManager.getLocalDoOpenDoorRecords().get(0).getAccessName());
        // back on the home screen with the backend there again, the kept record is sent
        MerchantServiceStub.start(sPort);
        keepSessions(before, MerchantServiceStub.getData());
        // Back on the home screen the kept record is sent; the wait ends when the stub has it and
        // the local store is empty.
        app.back();
        runUntil(app, "the kept record uploaded", () -> openRecordsOfDemo() == 1
                && AccessControlDataManager.getLocalDoOpenDoorRecords().isEmpty());
    }

    @Test
    public void settingShowInHomepageOffHidesTheHomeDoorPanel() throws Exception {
        AppDriver app = new AppDriver();
        Activity ac = openSettings(app);
        // Show-in-homepage starts on.
        assertTrue(AccessControlDataManager.isShowInHomepage());
        app.click(ac.findViewById(R.id.ShowInHomepage_toggleButton_ac_fragment_setting));
        assertFalse(AccessControlDataManager.isShowInHomepage());
        // The first Back leaves the settings, the second the door page.
        app.back();
        app.back();
        runUntil(app, "the home screen", () -> !(app.top() instanceof AccessControlActivity));
        // The panel's container stays in the tree but is not shown.
        assertFalse(app.top().findViewById(R.id.accessContainer_ac_layout_access_asp).isShown());
    }

    @Test
    public void autoOpenOpensTheDoorInRange() throws Exception {
        doorsInRange(ENTRY_DOOR);
        AppDriver app = new AppDriver();
        Activity ac = openSettings(app);
        // Turning auto-open on is enough with a door in range: no tap follows, yet a record must
        // appear.
        app.click(ac.findViewById(R.id.AutoOpenDoor_toggleButton_ac_fragment_setting));
        assertTrue(AccessControlDataManager.isAutoOpenDoor());
        runUntil(app, "the door opened by itself", () -> openRecordsOfDemo() == 1);
    }

    @Test
    public void shakeOpensTheDoorInRange() throws Exception {
        doorsInRange(ENTRY_DOOR);
        AppDriver app = new AppDriver();
        SensorManager sensors = (SensorManager) app.app().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // The accelerometer is added before openSettings builds the screens, so the app can find
        // it when shake opening is turned on.
        shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Activity ac = openSettings(app);
        app.click(ac.findViewById(R.id.ShakeOpenDoor_toggleButton_ac_fragment_setting));
        assertTrue(AccessControlDataManager.isShakeOpenDoor());
        // A single reading with y at gravity's 9.8 and x at 30, far above it; the wait below shows
        // the app takes it as a shake.
        SensorEvent shake = SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{30f, 9.8f, 5f})
                .setTimestamp(System.nanoTime())
                .build();
        // Goes to every listener registered with the shadow manager, the app's listener among them
        // once shake opening is on.
        shadowSensors.sendSensorEventToListeners(shake);
        runUntil(app, "the door opened by the shake", () -> openRecordsOfDemo() == 1);
    }
}
