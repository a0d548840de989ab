package com.welbelia.thailand.cic_asp.fun.settings.view.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.ListPreference;
import android.preference.Preference;

import java.io.File;
import java.io.FileOutputStream;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.thailand.cic_asp.fun.main.view.page.MenuWebViewActivity;
import com.welbelia.thailand.cic_asp.fun.settings.view.base.SettingsActivity;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;

import com.welbelia.utils.helper.FileUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings, opened from the side menu: the disclaimer page, clearing the cache and the language switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    private static SettingsFragment openSettings(final AppDriver app) {
        return openSettings(app, app.toHomeLoggedIn());
    }

    private static SettingsFragment openSettings(final AppDriver app, Activity home) {
        app.click(home.findViewById(R.id.menuBtn_start_main_activity));
        app.click(home.findViewById(R.id.setting_main_fragment_left_menu));
        app.waitFor("the settings page", () -> app.top() instanceof SettingsActivity);
        return (SettingsFragment) app.top().getFragmentManager().findFragmentById(R.id.container_fragment);
    }

    @Test
    public void disclaimerShowsTheServersText() {
        final AppDriver app = new AppDriver();
        SettingsFragment settings = openSettings(app);
        Preference disclaimer = settings.findPreference("disclaim");
        disclaimer.getOnPreferenceClickListener().onPreferenceClick(disclaimer);
        app.waitFor("the disclaimer page", () -> app.top() instanceof MenuWebViewActivity);
        String html = app.top().getIntent().getStringExtra(MenuWebViewActivity.INTENT_GET_HTML_CONTENT);
        assertTrue(html, html.contains("Disclaimer and privacy policy"));
    }

    @Test
    public void languageSwitchRestartsHomeInThaiThenEnglish() {
        final AppDriver app = new AppDriver();
        SettingsFragment settings = openSettings(app);
        ((ListPreference) settings.findPreference("language_mode")).setValue("1");
        app.waitFor("the home screen again", () -> app.top() instanceof MainActivity);
        assertEquals("th", AppConfiguration.getInstance().getLanguageMode().getLanguage());
        assertEquals(2, AppConfiguration.getInstance().getLanguageType());

        settings = openSettings(app, app.top());
        ((ListPreference) settings.findPreference("language_mode")).setValue("0");
        app.waitFor("the home screen in English", () -> app.top() instanceof MainActivity
                && "en".equals(AppConfiguration.getInstance().getLanguageMode().getLanguage()));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        final AppDriver app = new AppDriver();
        File cached = new File(app.app().getCacheDir(), "img_cache.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingsFragment settings = openSettings(app);
        final Preference clear = settings.findPreference("clear_cache");
        assertTrue(String.valueOf(clear.getSummary()), !FileUtil.getFormatFileSize(0.0).equals(String.valueOf(clear.getSummary())));
        clear.getOnPreferenceClickListener().onPreferenceClick(clear);
        app.waitFor("the cleared size", () -> FileUtil.getFormatFileSize(0.0).equals(String.valueOf(clear.getSummary())));
        assertTrue(!cached.exists());
    }
}
