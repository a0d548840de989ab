/*
 * Drives registration from the login page through AppDriver and reads each mailed code back from
 * the server through MineTestSteps, so no code is written into the tests. The server is reset
 * before each test, and each test registers its own e-mail address. One test completes
 * registration and checks the login state and the stored password. The other two enter a wrong
 * code, or use the resend button once its countdown ends.
 */
package com.welbelia.bright_way.fun.mine.view.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Register from the login page's register link: e-mail, user name and phone, the mailed code
 * (RequestVerificationCode type 1, ValidationResults), the password (UserRegister), then home,
 * logged in as the new user.
 */
@RunWith(RobolectricTestRunner.class)
public class Mine3UserRegisterFragmentTest {

    /**
     * Home is recognised by matching this name against AppDriver's launched activity names.
     */
    private static final String MAIN_ACTIVITY = "com.welbelia.basic.fun.main.view.base.MainActivityV2";
    private static final String EMAIL = "newcomer@example.com";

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
     * Fills e-mail, user name and phone on the first register page and sends them, then returns
     * the page that shows the code input.
     */
    private static Activity toCodePage(AppDriver app, String email) {
        Activity login = app.toLoginPage();
        app.click(login.findViewById(R.id.registerTv_login_fragment_main));
        Activity page1 = MineTestSteps.waitForPage(app, "the register page", R.id.register_page1_send_email_btn);
        app.type((EditText) page1.findViewById(R.id.emailEt_register_fragment_1get_validate_code), email);
        app.type((EditText) page1.findViewById(R.id.mUserNameEt_register_fragment_1get_validate_code), "newcomer");
        app.type((EditText) page1.findViewById(R.id.telephoneEt_register_fragment_1get_validate_code), "0899999999");
        app.click(page1.findViewById(R.id.register_page1_send_email_btn));
        return MineTestSteps.waitForPage(app, "the code page", R.id.PasswordInput_register_fragment_use_validate_code);
    }

    @Test
    public void register_logsTheNewUserInAndGoesHome() throws Exception {
        AppDriver app = new AppDriver();
        Activity codePage = toCodePage(app, EMAIL);
        MineTestSteps.enterCode(app, codePage, MineTestSteps.mailedCode(EMAIL, 1));

        Activity pwdPage = MineTestSteps.waitForPage(app, "the password page", R.id.register_reset_pwd_submit_btn);
        app.type((EditText) pwdPage.findViewById(R.id.register_reset_pwd_new_pwd_et), "abcd1234");
        app.click(pwdPage.findViewById(R.id.register_reset_pwd_submit_btn));

        // Reaching home is not enough on its own: the login bean must also hold the new e-mail,
        // and the server must store the typed password.
        app.waitFor("the home screen", () -> app.launchedNames().contains(MAIN_ACTIVITY));
        assertEquals(EMAIL, AppConfiguration.getInstance().getUserLoginBean().getEmail());
        assertEquals("abcd1234", MineTestSteps.serverPassword(EMAIL));
    }

    @Test
    public void wrongCode_staysOnTheCodePage() {
        AppDriver app = new AppDriver();
        String email = "second@example.com";
        Activity codePage = toCodePage(app, email);
        // otherCode returns a code that differs from the mailed one, so the server refuses it and
        // the flow must not move on.
        MineTestSteps.enterCode(app, codePage, MineTestSteps.otherCode(MineTestSteps.mailedCode(email, 1)));

        app.waitFor("the wrong-code message",
                () -> "The verification code is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        // describeTop becomes the failure message, naming what is on top if the page changed.
        assertTrue(app.describeTop(), app.top() == codePage);
    }

    @Test
    public void resendAfterTheTimer_mailsANewCodeThatWorks() {
        AppDriver app = new AppDriver();
        String email = "third@example.com";
        Activity codePage = toCodePage(app, email);
        String first = MineTestSteps.mailedCode(email, 1);
        Button resend = (Button) codePage.findViewById(R.id.resendBtn_validate_code_next_btn);
        // Right after the code is sent, resend starts disabled.
        assertFalse(resend.isEnabled());

        // After 61 seconds of app time the button must be enabled again.
        app.runFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        app.click(resend);
        // A resend replaces the stored type-1 code, so the test polls until the code differs from
        // the first one; afterwards the button must be disabled again.
        app.waitFor("a new code", () -> !first.equals(MineTestSteps.mailedCode(email, 1)));
        assertFalse(resend.isEnabled());

        // The newest code must be accepted and lead on to the password page.
        MineTestSteps.enterCode(app, codePage, MineTestSteps.mailedCode(email, 1));
        MineTestSteps.waitForPage(app, "the password page", R.id.register_reset_pwd_submit_btn);
    }
}
