/*
 * Covers the login page in three cases: a first launch that goes through the disclaimer and logs
 * in, a wrong password, and empty fields. The right password must reach the home screen and leave
 * the user in AppConfiguration, in MMKV and in the push client's registration. No login page may
 * stay on the stack. The wrong password must keep the same page with the resource's error toast.
 * Blank fields must keep the submit view unclickable.
 */
package com.welbelia.thailand.cic_asp.fun.login.view.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.basic.fun.main.view.base.MainActivityV2;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginActivity;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.thirdParty.jpushdemo.NotifiUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

/** Log in on the login page the start opens (GetUserLoginInfo salt, UserLogin with the salted MD5). */
@RunWith(RobolectricTestRunner.class)
public class UserLoginFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void rightPassword_reachesHomeAndIsStored() throws Exception {
        final AppDriver app = new AppDriver();
        // the first launch: the splash, then the disclaimer with the server's text
        app.launch(AppDriver.launcherIntent());
        // Three seconds of run time let the splash hand over to the disclaimer, which is then
        // taken as the top activity.
        app.runFor(Duration.ofSeconds(3));
        final Activity disclaimer = app.top();
        final WebView text = (WebView) disclaimer.findViewById(R.id.contentWv_start_login_fragment_disclaimer);
        // Both conditions are waited for, because the disclaimer's text arrives from the server
        // after the page opens and the agree button is enabled with it.
        app.waitFor("the disclaimer text", () -> shadowOf(text).getLastLoadDataWithBaseURL() != null
                && disclaimer.findViewById(R.id.agreeBtn_start_login_fragment_disclaimer).isEnabled());
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.length() > 0);
        app.click(disclaimer.findViewById(R.id.agreeBtn_start_login_fragment_disclaimer));
        // Agreeing clears the first-warning flag in the shared configuration.
        assertFalse(AppConfiguration.getInstance().isFirstWarning());

        app.submitLogin("demo", "demo1234");
        app.waitFor("the home screen", () -> app.top() instanceof MainActivityV2);

        assertEquals("demo", AppConfiguration.getInstance().getUserLoginBean().getUserName());
        assertNotNull(AppConfiguration.getInstance().getUserLoginBean().getUserToken());
        // The user bean is also persisted as text; the search looks for the name quoted as a JSON
        // string.
        assertTrue(MMKVHelper.getObj8KeyWithoutGson(MMKVHelper.MMAPID_GLOBAL_SETTINGS, MMKVHelper.KEY_USER_BEAN, "")
                .contains("\"demo\""));
        // push started on login: the registration id the push client gives is stored
        assertEquals(JPushInterface.getRegistrationID(app.app()), NotifiUtils.getInstance().getRegistrationID());
        // Every activity on the stack is checked, so a login page left underneath the home screen
        // also fails.
        for (Activity a : app.stack()) {
            assertFalse("the login page closed", a instanceof LoginActivity);
        }
    }

    @Test
    public void wrongPassword_showsTheServersMessageAndStays() {
        AppDriver app = new AppDriver();
        Activity login = app.toLoginPage();
        app.submitLogin("demo", "not-the-password");
        // The expected text comes from the app's resources rather than a literal. It is awaited
        // because the server's reply comes back asynchronously.
        String expected = login.getString(R.string.login_error_password);
        app.waitFor("the wrong-password message", () -> expected.equals(ShadowToast.getTextOfLatestToast()));

        // describeTop() is only the failure message; the identity check proves that the same login
        // page is still on top.
        assertTrue(app.describeTop(), app.top() == login);
        assertFalse(AppConfiguration.getInstance().ifIsLogin());
        assertFalse(app.launched().contains(MainActivityV2.class));
    }

    @Test
    public void emptyField_isRefused() {
        AppDriver app = new AppDriver();
        Activity login = app.toLoginPage();
        EditText user = (EditText) login.findViewById(R.id.username_login_fragment_main);
        EditText password = (EditText) login.findViewById(R.id.password_login_fragment_main);

        app.type(user, "demo");
        app.type(password, "");
        // An empty password keeps the submit view unclickable even with a user name.
        assertFalse(login.findViewById(R.id.logoutTv_login_fragment_main).isClickable());

        // A user name of spaces only counts as empty, so it too keeps submit unclickable.
        app.type(user, "  ");
        app.type(password, "demo1234");
        assertFalse(login.findViewById(R.id.logoutTv_login_fragment_main).isClickable());

        app.type(user, "demo");
        assertTrue(login.findViewById(R.id.logoutTv_login_fragment_main).isClickable());
        // Making the view clickable logs nobody in; only a click would.
        assertFalse(AppConfiguration.getInstance().ifIsLogin());
        assertTrue(app.top() == login);
    }
}
