/*
 * Logs in, opens the home screen's drawer and confirms logout in its dialog. It then checks that
 * the login state is cleared, the login page is on top, and no home screen is left running on the
 * stack.
 */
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


/** The side menu of the home screen: it opens, and its logout returns to login. */
@RunWith(RobolectricTestRunner.class)
public class MenuLeftFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    private static DrawerLayout openMenu(AppDriver app, Activity home) {
        app.openSideMenu();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_start_main_activity);
        // Asserting here makes a drawer that fails to open fail before the logout steps.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        return drawer;
    }

    @Test
    public void logoutClearsTheUserAndReturnsToLogin() {
        AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        openMenu(app, home);
        app.click(home.findViewById(R.id.logoutTv_main_fragment_left_menu));
        // Logout first asks for confirmation, so the latest dialog is that prompt.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The cast assumes the support library's AlertDialog; the positive button confirms the
        // logout.
        app.click(((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));

        assertFalse(AppConfiguration.getInstance().ifIsLogin());
        assertTrue(app.describeTop(), app.top() instanceof LoginActivity);
        for (Activity a : app.stack()) {
            // Home screens that are still finishing are allowed, because they are already on their
            // way out.
            assertFalse("no home screen is left", a instanceof MainActivity && !a.isFinishing());
        }
    }
}
