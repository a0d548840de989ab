package com.welbelia.thailand.cic_asp.fun.main.view.page;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginActivity;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The side menu of the home screen: it opens, its entries start their pages, logout returns to login. */
@RunWith(RobolectricTestRunner.class)
public class MenuLeftFragmentTest {

    private static final String STAMPS = "com.welbelia.thailand.cic_asp.fun.stamps.impl.StampsActivity";
    private static final String INBOX = "com.welbelia.thailand.cic_asp.fun.inboxMsg.view.base.InboxMsgActivity";
    private static final String CONTACT_US = "com.welbelia.thailand.cic_asp.fun.contact_form.view.base.CfActivity";
    private static final String SETTINGS = "com.welbelia.thailand.cic_asp.fun.settings.view.base.SettingsActivity";
    private static final String PERSONAL_CENTER = "com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterActivity";
    private static final String MENU_WEB_VIEW = "com.welbelia.thailand.cic_asp.fun.main.view.page.MenuWebViewActivity";

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    private static DrawerLayout openMenu(AppDriver app, Activity home) {
        app.click(home.findViewById(R.id.menuBtn_start_main_activity));
        // the drawer slides open while the screen draws
        app.runFrames(Duration.ofMillis(500));
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_start_main_activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        return drawer;
    }

    @Test
    public void entriesStartTheirPages() {
        final AppDriver app = new AppDriver().recordOnly(STAMPS, INBOX, CONTACT_US, SETTINGS, PERSONAL_CENTER, MENU_WEB_VIEW);
        Activity home = app.toHomeLoggedIn();
        int[] entries = {
                R.id.myStamps_main_fragment_left_menu,
                R.id.InboxMsgRl_main_fragment_home,
                R.id.contactUsLl_main_fragment_left_menu,
                R.id.QaLl_main_fragment_left_menu,
                R.id.RegulationPolicyLl_main_fragment_left_menu,
                R.id.setting_main_fragment_left_menu,
                R.id.userAvatarIv_main_fragment_left_menu,
        };
        String[] pages = {STAMPS, INBOX, CONTACT_US, MENU_WEB_VIEW, MENU_WEB_VIEW, SETTINGS, PERSONAL_CENTER};
        for (int i = 0; i < entries.length; i++) {
            openMenu(app, home);
            final int before = app.recorded().size();
            app.click(home.findViewById(entries[i]));
            app.waitFor(pages[i], () -> app.recorded().size() > before);
            assertTrue(app.recorded().get(before).getComponent().getClassName(),
                    pages[i].equals(app.recorded().get(before).getComponent().getClassName()));
            ((DrawerLayout) home.findViewById(R.id.drawer_start_main_activity)).closeDrawers();
            app.runFrames(Duration.ofMillis(500));
        }
    }

    @Test
    public void logoutClearsTheUserAndReturnsToLogin() {
        AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        openMenu(app, home);
        app.click(home.findViewById(R.id.logoutTv_main_fragment_left_menu));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        app.click(((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));

        assertFalse(AppConfiguration.getInstance().ifIsLogin());
        assertTrue(app.describeTop(), app.top() instanceof LoginActivity);
        for (Activity a : app.stack()) {
            assertFalse("no home screen is left", a instanceof MainActivity && !a.isFinishing());
        }
    }
}
