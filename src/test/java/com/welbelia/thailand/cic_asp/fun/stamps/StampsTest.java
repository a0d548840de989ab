/*
 * Checks the stamps page reached from the side menu. After logging in, the test checks the stamp
 * count shown for the user and the grid's item count, then taps the two title bar buttons. The
 * driver records starts of the two web pages instead of opening them. Their intents are read from
 * recorded() in the order the buttons were tapped.
 */
package com.welbelia.thailand.cic_asp.fun.stamps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.thailand.cic_asp.fun.main.view.page.MenuWebViewActivity;
import com.welbelia.thailand.cic_asp.fun.stamps.impl.StampsActivity;
import com.welbelia.thailand.cic_asp.pub.view.page.WebViewActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My stamps, reached from the side menu: the grid shows the logged-in user's stamp count; the
 * title bar opens the stamp rules (GetSettingInfo) and the stamp records web page (GetWebUrl).
 */
@RunWith(RobolectricTestRunner.class)
public class StampsTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    private static Activity openStamps(final AppDriver app) {
        // The drawer must be open before the entry is tapped, since the entry sits in the side
        // menu; the assertion below proves it.
        Activity home = app.toHomeLoggedIn();
        app.openSideMenu();
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_start_main_activity)).isDrawerOpen(GravityCompat.START));
        app.click(home.findViewById(R.id.myStamps_main_fragment_left_menu));
        // Also waits for the quantity view, so the page is laid out before it is read.
        app.waitFor("my stamps", () -> app.top() instanceof StampsActivity
                && app.top().findViewById(R.id.quantity_stampsTv) != null);
        return app.top();
    }

    @Test
    public void titleBarOpensTheRulesAndTheRecords() {
        // Only these two pages are recorded rather than opened, so the stamps page stays on top
        // for both taps.
        final AppDriver app = new AppDriver().recordOnly(MenuWebViewActivity.class.getName(),
                WebViewActivity.class.getName());
        Activity stamps = openStamps(app);
        // Only checks that " 3" appears somewhere among the visible texts, not which view shows
        // it.
        assertEquals(true, AppDriver.visibleTexts(stamps).toString().contains(" 3"));
        RecyclerView grid = (RecyclerView) stamps.findViewById(R.id.list_rv_stamps_fragment_list);
        assertEquals(true, grid.getAdapter().getItemCount() >= 3);
        app.click(stamps.findViewById(R.id.ivRight_stamps_title_bar));
        // Index 0 is the first recorded start: the rules page from the first button.
        Intent rules = app.recorded().get(0);
        assertTrue(rules.getStringExtra(MenuWebViewActivity.INTENT_GET_HTML_CONTENT).contains("ten stamps give one reward"));
        app.click(stamps.findViewById(R.id.ivRight_stamps_record_title_bar));
        Intent records = app.recorded().get(1);
        String url = records.getStringExtra(WebViewActivity.INTENT_GET_WEB_URL);
        // The records address carries the logged-in user's id, 1.
        assertTrue(url, url.contains("/web/stampRecords?UserId=1&"));
    }
}
