/*
 * Walks the forgot-password flow from the login page through AppDriver, reading the type-2 code
 * the server mailed back through MineTestSteps. The server is reset before each test, so the seed
 * user's password is the known one. The full path sets a new password, checks it on the server and
 * ends on the login page. An unknown address must leave the app on the first page with the
 * not-registered toast.
 */
package com.welbelia.bright_way.fun.mine.view.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.bright_way.fun.mine.view.base.MineActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Forgot password from the login page's link: the e-mail (RequestVerificationCode type 2), the
 * mailed code, the new password (LostLoginPassword), the result page, back to login.
 */
@RunWith(RobolectricTestRunner.class)
public class Mine4ForgetPwdResultFragmentTest {

    @BeforeClass
    public static void startServer() {
        MineTestSteps.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Before
    public void freshServer() {
        MineTestSteps.freshServer();
    }

    /**
     * Returns the first forgot-password page, recognised by its next button.
     */
    private static Activity toEmailPage(AppDriver app) {
        Activity login = app.toLoginPage();
        app.click(login.findViewById(R.id.forget_password_login_fragment_main));
        return MineTestSteps.waitForPage(app, "the forgot-password page", R.id.nextBtn_register_fragment_1forget_pwd);
    }

    @Test
    public void forgotPassword_setsTheNewOneAndReturnsToLogin() {
        AppDriver app = new AppDriver();
        Activity page1 = toEmailPage(app);
        app.type((EditText) page1.findViewById(R.id.emailEt_register_fragment_1forget_pwd), "demo@example.com");
        app.click(page1.findViewById(R.id.nextBtn_register_fragment_1forget_pwd));

        Activity codePage = MineTestSteps.waitForPage(app, "the code page", R.id.PasswordInput_register_fragment_use_validate_code);
        MineTestSteps.enterCode(app, codePage, MineTestSteps.mailedCode("demo@example.com", 2));

        Activity pwdPage = MineTestSteps.waitForPage(app, "the new-password page", R.id.register_reset_pwd_submit_btn);
        app.type((EditText) pwdPage.findViewById(R.id.register_reset_pwd_new_pwd_et), "fresh5678");
        app.click(pwdPage.findViewById(R.id.register_reset_pwd_submit_btn));

        // The password is checked on the server once the result page shows.
        Activity result = MineTestSteps.waitForPage(app, "the result page", R.id.nextBtn_register_fragment_4forget_pwd_result);
        assertEquals("fresh5678", MineTestSteps.serverPassword("demo@example.com"));
        app.click(result.findViewById(R.id.nextBtn_register_fragment_4forget_pwd_result));
        // Requiring a top activity other than MineActivity that also has the login user-name field
        // tells the login page apart from the flow's own pages.
        app.waitFor("the login page", () -> !(app.top() instanceof MineActivity)
                && app.top().findViewById(R.id.username_login_fragment_main) != null);
    }

    @Test
    public void unknownEmail_isRefused() {
        AppDriver app = new AppDriver();
        Activity page1 = toEmailPage(app);
        app.type((EditText) page1.findViewById(R.id.emailEt_register_fragment_1forget_pwd), "nobody@example.com");
        app.click(page1.findViewById(R.id.nextBtn_register_fragment_1forget_pwd));

        // The expected toast text is read from the app's string resources, so this check follows
        // any change to that text.
        String expected = page1.getString(R.string.register_forget_email_not_register_yet);
        app.waitFor("the not-registered message", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        // The e-mail page must still be on top.
        assertTrue(app.describeTop(), app.top() == page1);
    }
}
