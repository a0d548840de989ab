package com.welbelia.thailand.cic_asp.pub.view.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ViewAnimator;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.utils.view.CaBaseWebview;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The activities web page: a link to /Activity opens WebViewActivityV2, which asks GetWebUrl for UrlType 20211022. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityV2Test {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /** Logs in, closes the app, and opens the web page through the app's Activity link. */
    private static Activity openActivityLink(final AppDriver again) {
        // A separate driver does the login and closes the app, so the driver passed in starts the
        // app from the link alone.
        AppDriver app = new AppDriver();
        app.toHomeLoggedIn();
        app.closeApp();

        again.launch(AppDriver.launcherIntent().setData(Uri.parse("awcconnext://app/Activity")));
        // Runs the clock three seconds before waiting, letting the launch and redirect through the
        // app settle.
        again.runFor(Duration.ofSeconds(3));
        again.waitFor("the web page", () -> again.top() instanceof WebViewActivityV2);
        return again.top();
    }

    @Test
    public void activityLinkLoadsTheServersWebAddress() {
        final AppDriver again = new AppDriver();
        final Activity page = openActivityLink(again);
        final ViewAnimator animator = (ViewAnimator) page.findViewById(R.id.viewAnimator_ecard_fragment);
        // Displayed child 0 is taken as the loaded state; the final assertion confirms it again
        // after reading the address.
        again.waitFor("the loaded address", () -> animator.getDisplayedChild() == 0);
        WebView web = ((CaBaseWebview) page.findViewById(R.id.webview_pub_activity_webview)).getWebView();
        // The last address the web view was asked to load, or null if none was.
        String url = shadowOf(web).getLastLoadedUrl();
        assertNotNull(url);
        assertTrue(url, url.contains("/web/activities"));
        assertEquals(0, animator.getDisplayedChild());
    }

    @Test
    public void rightKeyLinkWithoutDataKeepsThePage() {
        final AppDriver again = new AppDriver();
        final Activity page = openActivityLink(again);
        WebView web = ((CaBaseWebview) page.findViewById(R.id.webview_pub_activity_webview)).getWebView();
        // a page's link to the right key with no data= part
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "awcconnext://app/common/rightKeyEvent"));
        // The client returned true, claiming the link. Settling then lets anything it started run
        // before the page is checked.
        again.settle();
        assertTrue(again.top() == page && !page.isFinishing());
    }
}
