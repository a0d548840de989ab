/*
 * Walks the logged-in change-password flow through AppDriver: home, side menu, settings, the
 * change-password row, the e-mail page, the code page and the passwords page. Each page is reached
 * by waiting through MineTestSteps for one of its view ids. The server is reset before each test,
 * so the stored password is always the seed's and no change carries over between tests. One test
 * checks that the server stores the new password; the other checks that mismatched new passwords
 * leave it unchanged.
 */
package com.welbelia.bright_way.fun.mine.view.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.thailand.cic_asp.fun.settings.view.base.SettingsActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Change password while logged in, as settings' change-password row starts it: a code for the
 * stored e-mail (type 3), the code, then current, new and confirmed passwords (EditPassword).
 */
@RunWith(RobolectricTestRunner.class)
public class Mine3ResetPwdFragmentTest {

    @BeforeClass
    public static void startServer() {
        MineTestSteps.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /** Each test starts from the seed (demo's password is demo1234). */
    @Before
    public void freshServer() {
        MineTestSteps.freshServer();
    }

    /**
     * Returns the passwords page; the code is read back from what the server mailed to the stored
     * e-mail with type 3, so no code is written into the test.
     */
    private static Activity toPasswordsPage(AppDriver app) {
        Activity home = app.toHomeLoggedIn();
        app.openSideMenu();
        app.click(home.findViewById(R.id.setting_main_fragment_left_menu));
        app.waitFor("the settings page", () -> app.top() instanceof SettingsActivity
                && app.top().findViewById(R.id.ll_change_password) != null);
        app.click(app.top().findViewById(R.id.ll_change_password));
        Activity page1 = MineTestSteps.waitForPage(app, "the change-password page", R.id.et_email);
        // The first page must come prefilled with the logged-in seed user's e-mail.
        assertEquals("demo@example.com", ((EditText) page1.findViewById(R.id.et_email)).getText().toString());
        app.click(page1.findViewById(R.id.register_use_validate_code_next_btn));
        Activity codePage = MineTestSteps.waitForPage(app, "the code page", R.id.PasswordInput_register_fragment_use_validate_code);
        MineTestSteps.enterCode(app, codePage, MineTestSteps.mailedCode("demo@example.com", 3));
        return MineTestSteps.waitForPage(app, "the passwords page", R.id.mOldPwdEt_register_fragment_3_reset_pwd);
    }

    /**
     * Fills the current, new and confirmed fields in that order, then submits; the result arrives
     * later, so callers wait for it.
     */
    private static void submit(AppDriver app, Activity page, String current, String fresh, String again) {
        app.type((EditText) page.findViewById(R.id.mOldPwdEt_register_fragment_3_reset_pwd), current);
        app.type((EditText) page.findViewById(R.id.register_reset_pwd_new_pwd_et), fresh);
        app.type((EditText) page.findViewById(R.id.mNewPwdAgainEt_register_fragment_3_reset_pwd), again);
        app.click(page.findViewById(R.id.register_reset_pwd_submit_btn));
    }

    @Test
    public void changePassword_storesTheNewOne() {
        AppDriver app = new AppDriver();
        Activity page = toPasswordsPage(app);
        submit(app, page, "demo1234", "better9876", "better9876");
        app.waitFor("the new password on the server", () -> "better9876".equals(MineTestSteps.serverPassword("demo@example.com")));
    }

    @Test
    public void mismatchedNewPasswords_areRefused() {
        AppDriver app = new AppDriver();
        Activity page = toPasswordsPage(app);
        submit(app, page, "demo1234", "better9876", "other9876");
        app.waitFor("the mismatch message",
                () -> "The two passwords you typed do not match".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the server still holds the seed password and the same page stays on
        // top.
        assertEquals("demo1234", MineTestSteps.serverPassword("demo@example.com"));
        assertTrue(app.top() == page);
    }
}
