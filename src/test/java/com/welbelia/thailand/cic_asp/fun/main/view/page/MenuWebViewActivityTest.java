/*
 * Opens Q&A and then Regulations from the side menu of a logged-in home screen. Each must open
 * MenuWebViewActivity with the server's HTML in its intent and the entry's title among the visible
 * texts. The menu is opened once and stays open under each page, so after going back the second
 * entry can be clicked without reopening it.
 */
package com.welbelia.thailand.cic_asp.fun.main.view.page;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Q&A and Regulations of the side menu: GetSettingInfo's texts shown in MenuWebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class MenuWebViewActivityTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /**
     * This waits on the type only; which entry was opened is checked afterwards through the HTML
     * and the title.
     */
    private static Activity openFromMenu(final AppDriver app, Activity home, int entry) {
        app.click(home.findViewById(entry));
        app.waitFor("the menu's web page", () -> app.top() instanceof MenuWebViewActivity);
        return app.top();
    }

    @Test
    public void qaAndRegulationsShowTheServersTexts() {
        final AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        // the side menu stays open under the pages it opens
        app.openSideMenu();
        Activity qa = openFromMenu(app, home, R.id.QaLl_main_fragment_left_menu);
        // The HTML is read from the intent extra, so the test checks the data handed to the page,
        // not what a WebView renders.
        String html = qa.getIntent().getStringExtra(MenuWebViewActivity.INTENT_GET_HTML_CONTENT);
        assertTrue(html, html.contains("How do I report a repair?"));
        assertTrue(AppDriver.visibleTexts(qa).toString(), AppDriver.visibleTexts(qa).contains("Q&A"));
        // Going back returns to home with the menu still open, so the next entry is clicked
        // directly.
        app.back();

        Activity rp = openFromMenu(app, home, R.id.RegulationPolicyLl_main_fragment_left_menu);
        html = rp.getIntent().getStringExtra(MenuWebViewActivity.INTENT_GET_HTML_CONTENT);
        assertTrue(html, html.contains("Tenants keep the common areas clean and quiet."));
        assertTrue(AppDriver.visibleTexts(rp).toString(), AppDriver.visibleTexts(rp).contains("Regulations and Policy"));
    }
}
