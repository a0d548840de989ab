/*
 * Exercises the settings page, reached from the side menu, against the stub server. It covers the
 * disclaimer and its network failure, clearing the cache, switching language, the notification
 * switch and page, and the feedback and website entries. openSettings opens the side menu on a
 * home screen, taps the settings entry and pulls SettingsFragment from the settings activity's
 * container. Preferences are driven through their click listeners or setters rather than taps,
 * except feedback, which is tapped as a list row. The server's port is kept so the test that stops
 * the server can restart it on the same address.
 */
package com.welbelia.thailand.cic_asp.fun.settings.view.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.main.view.base.MainActivityV2;
import com.welbelia.stubs.server.MerchantServiceStub;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.thailand.cic_asp.fun.main.view.page.MenuWebViewActivity;
import com.welbelia.thailand.cic_asp.fun.settings.view.base.SettingsActivity;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.view.page.WebViewActivity;

import com.welbelia.utils.helper.FileUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/**
 * Settings, opened from the side menu: the disclaimer page (and a failed GetSettingInfo), clearing
 * the cache, the language switch, notifications, feedback e-mail and website.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Port of the stub server, so a test that stops it can start it again where the app already
     * points.
     */
    private static int sPort;

    @BeforeClass
    public static void startServer() {
        // startServer returns the server's address; only its port is kept.
        sPort = URI.create(AppDriver.startServer()).getPort();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    private static SettingsFragment openSettings(final AppDriver app) {
        // Logs in to a new home screen first. The two-argument form starts from a home the test
        // already holds.
        return openSettings(app, app.toHomeLoggedIn());
    }

    private static SettingsFragment openSettings(final AppDriver app, Activity home) {
        app.openSideMenu();
        app.click(home.findViewById(R.id.setting_main_fragment_left_menu));
        app.waitFor("the settings page", () -> app.top() instanceof SettingsActivity);
        // The fragment sits in container_fragment of the settings activity. The cast fails if
        // anything else is there.
        return (SettingsFragment) app.top().getFragmentManager().findFragmentById(R.id.container_fragment);
    }

    @Test
    public void disclaimerShowsTheServersText() {
        final AppDriver app = new AppDriver();
        SettingsFragment settings = openSettings(app);
        Preference disclaimer = settings.findPreference("disclaim");
        // Calls the preference's listener directly instead of tapping its row. A preference
        // without a click listener would throw here.
        disclaimer.getOnPreferenceClickListener().onPreferenceClick(disclaimer);
        app.waitFor("the disclaimer page", () -> app.top() instanceof MenuWebViewActivity);
        String html = app.top().getIntent().getStringExtra(MenuWebViewActivity.INTENT_GET_HTML_CONTENT);
        // The HTML doubles as the failure message, so a mismatch shows what the page received.
        assertTrue(html, html.contains("Disclaimer and privacy policy"));
    }

    @Test
    public void languageSwitchRestartsHomeInThaiThenEnglish() {
        final AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        SettingsFragment settings = openSettings(app, home);
        ((ListPreference) settings.findPreference("language_mode")).setValue("1");
        // Value "1" selects Thai, as the next two assertions show: language "th" and language type
        // 2.
        app.waitFor("the home screen again", () -> app.top() instanceof MainActivity);
        assertEquals("th", AppConfiguration.getInstance().getLanguageMode().getLanguage());
        assertEquals(2, AppConfiguration.getInstance().getLanguageType());
        // the one home, made anew in the new language, with the settings above it closed
        assertEquals(1, app.stack().size());
        assertEquals(MainActivityV2.class, app.top().getClass());
        assertTrue(app.top() != home);

        // Settings are opened again from the new home, because the old home reference no longer
        // belongs to a live page.
        settings = openSettings(app, app.top());
        ((ListPreference) settings.findPreference("language_mode")).setValue("0");
        // The wait also checks the language, since a MainActivity may already be on top before the
        // switch back to English has taken effect.
        app.waitFor("the home screen in English", () -> app.top() instanceof MainActivity
                && "en".equals(AppConfiguration.getInstance().getLanguageMode().getLanguage()));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        final AppDriver app = new AppDriver();
        // A 4096-byte file in the cache folder makes the summary show a non-zero size before the
        // clear.
        File cached = new File(app.app().getCacheDir(), "img_cache.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingsFragment settings = openSettings(app);
        final Preference clear = settings.findPreference("clear_cache");
        // Comparing against FileUtil's formatted zero keeps the check independent of how sizes are
        // written.
        assertTrue(String.valueOf(clear.getSummary()), !FileUtil.getFormatFileSize(0.0).equals(String.valueOf(clear.getSummary())));
        clear.getOnPreferenceClickListener().onPreferenceClick(clear);
        // The summary updates only after the clear has run, so the test waits for it instead of
        // checking at once.
        app.waitFor("the cleared size", () -> FileUtil.getFormatFileSize(0.0).equals(String.valueOf(clear.getSummary())));
        assertTrue(!cached.exists());
    }

    @Test
    public void disclaimerWithoutTheServerShowsANetworkError() {
        final AppDriver app = new AppDriver();
        SettingsFragment settings = openSettings(app);
        // Kept to prove that the failed request leaves the user on the settings page.
        Activity page = app.top();
        // Stopped only after settings are open, so the page itself loaded and only the
        // disclaimer's request fails.
        MerchantServiceStub.stop();
        try {
            Preference disclaimer = settings.findPreference("disclaim");
            disclaimer.getOnPreferenceClickListener().onPreferenceClick(disclaimer);
            app.waitFor("the error toast", () -> page.getString(com.welbelia.utils.R.string.util_toast_network_fail)
                    .equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(app.top() == page);
        } finally {
            // Restarted in finally on the saved port, so later tests in the class reach the server
            // even when an assertion above fails.
            MerchantServiceStub.start(sPort);
        }
    }

    /** The alias the push client (its stand-in) holds for this device. */
    private static String pushAlias(AppDriver app) {
        // Null when no alias is stored in the push client's preferences file.
        return app.app().getSharedPreferences("cn.jpush.android.standin", Context.MODE_PRIVATE).getString("alias", null);
    }

    @Test
    public void notificationsSwitchAndPageTurnPushOffAndOn() {
        final AppDriver app = new AppDriver();
        SettingsFragment settings = openSettings(app);
        final Activity page = app.top();
        // Notifications start switched on for a logged-in user; the switch below is what turns
        // them off.
        assertTrue(AppConfiguration.getInstance().isOpenJpushNotification());

        ((SwitchPreference) settings.findPreference("notification")).setChecked(false);
        // Runs the clock for one second so the change can act before the push state is checked.
        app.runFor(Duration.ofSeconds(1));
        assertFalse(AppConfiguration.getInstance().isOpenJpushNotification());
        assertTrue(JPushInterface.isPushStopped(app.app()));
        // Turning notifications off both stops push and removes the device's alias.
        assertNull(pushAlias(app));

        app.click(page.findViewById(R.id.ll_notifications));
        // Also waits for the icon view, since the personal center activity may be on top before
        // its notifications page is laid out.
        app.waitFor("the notifications page", () -> app.top() instanceof PersonalCenterActivity
                && app.top().findViewById(R.id.iv) != null);
        ImageView icon = (ImageView) app.top().findViewById(R.id.iv);
        // The icon's drawable shows which state the page displays: setting_pressed_off while push
        // is off.
        assertEquals(R.drawable.setting_pressed_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // One tap turns push back on, sets the on icon and restores the alias "user_1".
        app.click(icon);
        assertTrue(AppConfiguration.getInstance().isOpenJpushNotification());
        assertEquals(R.drawable.setting_pressed_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertFalse(JPushInterface.isPushStopped(app.app()));
        assertEquals("user_1", pushAlias(app));
        app.back();
        app.waitFor("settings again", () -> app.top() == page);
        // Going back, the settings page shows the notification state as "On".
        assertEquals("On", ((TextView) page.findViewById(R.id.tv_notifications)).getText().toString());
    }

    @Test
    public void feedbackAndWebsiteStartTheirPages() {
        final AppDriver app = new AppDriver();
        SettingsFragment settings = openSettings(app);
        Activity page = app.top();

        // The feedback row is found by adapter position. The loop walks the items until it reaches
        // the preference, so a missing one runs past the end.
        ListView list = (ListView) settings.getView().findViewById(android.R.id.list);
        Preference feedback = settings.findPreference("feedback");
        int position = 0;
        while (list.getAdapter().getItem(position) != feedback) {
            position++;
        }
        // Scrolls the row into view so it has a child view. The child index is the position minus
        // the first visible position; position 7 with 5 visible first gives child 2.
        list.setSelection(position);
        app.settle();
        app.click(list.getChildAt(position - list.getFirstVisiblePosition()));
        // The most recent intent sent outside the app is the chooser wrapping the mail intent.
        Intent chooser = app.outside().get(app.outside().size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"info@company-mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        Preference web = settings.findPreference("cic_web");
        web.getOnPreferenceClickListener().onPreferenceClick(web);
        // Returns the first activity start the page made; the last line checks no second start
        // followed.
        Intent site = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("http://www.company-site.example", site.getStringExtra(WebViewActivity.INTENT_GET_WEB_URL));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
