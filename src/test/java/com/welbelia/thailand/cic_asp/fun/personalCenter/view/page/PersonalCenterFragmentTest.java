/*
 * Drives the personal center through AppDriver against a server started once for the class. Each
 * test logs in to home, opens the side menu, taps the avatar and waits for the
 * PersonalCenterActivity, then exercises one action. Reset password is judged by the intent
 * recorded for MineActivity. The disclaimer is judged by the HTML handed to WebViewActivity.
 * Logout is judged by the confirmation dialog, the cleared login flag and the finished page.
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.view.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginActivity;
import com.welbelia.bright_way.fun.mine.view.base.MineActivity;
import com.welbelia.bright_way.fun.mine.view.page.Mine2UseValidateCodeFragment;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.view.page.WebViewActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The personal center, opened from the avatar in the side menu: reset password by a verify code,
 * the disclaimer and logout (it starts home, which sends the logged-out user to login).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentTest {

    /**
     * Starting the server once before any test lets every test here share it; stopServer runs once
     * after the last test.
     */
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /**
     * Returns the top activity only when it is a PersonalCenterActivity whose layout already holds
     * the reset-password view. Checking for the view as well as the class means callers can look
     * up the page's buttons at once.
     */
    private static Activity openPersonalCenter(final AppDriver app) {
        Activity home = app.toHomeLoggedIn();
        app.openSideMenu();
        app.click(home.findViewById(R.id.userAvatarIv_main_fragment_left_menu));
        app.waitFor("the personal center", () -> app.top() instanceof PersonalCenterActivity
                && app.top().findViewById(R.id.reset_passord) != null);
        return app.top();
    }

    @Test
    public void resetPasswordSendsACodeAndOpensTheCodePage() {
        // The driver is told to record starts of MineActivity by class name, so the test can read
        // the intent the reset tap produces from app.recorded().
        final AppDriver app = new AppDriver().recordOnly(MineActivity.class.getName());
        Activity page = openPersonalCenter(app);
        app.click(page.findViewById(R.id.reset_passord));
        // Any recorded intent means the tap has reached MineActivity; the first one must carry
        // Mine2UseValidateCodeFragment.PAGE_TAG under EXTRA_PAGE_TAG to select the code page.
        app.waitFor("the verify code page", () -> !app.recorded().isEmpty());
        Intent mine = app.recorded().get(0);
        assertEquals(Mine2UseValidateCodeFragment.PAGE_TAG, mine.getStringExtra("EXTRA_PAGE_TAG"));
    }

    @Test
    public void disclaimerShowsTheServersText() {
        final AppDriver app = new AppDriver();
        Activity page = openPersonalCenter(app);
        app.click(page.findViewById(R.id.disclaimer_privacy_policy));
        app.waitFor("the disclaimer page", () -> app.top() instanceof WebViewActivity);
        // The page's text travels as the INTENT_GET_HTML_CONTENT extra; passing html as the
        // assertion message prints what actually arrived if the phrase is missing.
        String html = app.top().getIntent().getStringExtra(WebViewActivity.INTENT_GET_HTML_CONTENT);
        assertTrue(html, html.contains("Disclaimer and privacy policy"));
    }

    @Test
    public void logoutClearsTheUserAndReturnsToLogin() {
        final AppDriver app = new AppDriver();
        final Activity page = openPersonalCenter(app);
        app.click(page.findViewById(R.id.logoutTv_personal_center_fragment_main));
        // The logout tap must first open a confirmation dialog; getLatestDialog returns the most
        // recent dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The cast expects a support AlertDialog, and its positive button confirms the logout.
        app.click(((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        app.waitFor("the login page", () -> app.top() instanceof LoginActivity);
        // Once login is on top, the stored login flag must be false and the personal center page
        // must be finishing or already destroyed.
        assertFalse(AppConfiguration.getInstance().ifIsLogin());
        assertTrue(page.isFinishing() || page.isDestroyed());
    }
}
