/*
 * Drives the retail center screens against a stub server started once for the class. Each test
 * logs in, opens the arc menu and picks the retail center, then taps through lists, tabs, search
 * and detail pages. It checks the texts, list sizes and outgoing intents the app produces.
 * openRetailCenter and openShopsTab are the shared paths the tests start from. The last test stops
 * the stub to make a detail load fail, then starts it again on the same port.
 */
package com.welbelia.fun.cbMerchant.impl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.capricorn.ArcMenu4Asp;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.mainland.publibs.imagemodule.view.ImagePreviewActivity;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The retail center, reached from the home screen's arc menu (its 6th item), with the backend
 * stand-in's "retail" seed: the promoted shops, a shop's detail, the shops tab's classes and floor
 * plan, the keyword search, and a detail that fails to load.
 */
@RunWith(RobolectricTestRunner.class)
public class RetailCenterTest {

    /**
     * Zero-based child index in the arc menu, so 5 is the sixth item.
     */
    private static final int ARC_MENU_RETAIL_CENTER = 5;

    /** Before the app starts: its Application stores the server's address when it is created. */
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    private Activity openRetailCenter(final AppDriver app) {
        Activity home = app.toHomeLoggedIn();
        ArcMenu4Asp menu = (ArcMenu4Asp) home.findViewById(R.id.ArcMenu_main_fragment_home);
        // The menu's last child is tapped before the item at ARC_MENU_RETAIL_CENTER; both taps are
        // needed to reach the retail center.
        app.click(menu.getChildAt(menu.getChildCount() - 1));
        app.click(menu.getChildAt(ARC_MENU_RETAIL_CENTER));
        // The wait also requires "Lobby Cafe", so the promoted list has loaded from the stub and
        // callers can read its rows at once.
        app.waitFor("the retail center's promoted shops", () -> app.top() instanceof CbMerchantActivity
                && AppDriver.visibleTexts(app.top()).contains("Lobby Cafe"));
        return app.top();
    }

    private static String title(Activity activity) {
        // Every retail center page here carries this title bar, so tests compare its text to tell
        // the pages apart.
        return ((TextView) activity.findViewById(R.id.titleTv_cbmerchant_title_bar)).getText().toString();
    }

    @Test
    public void promotedShopOpensItsDetailAndDials() {
        final AppDriver app = new AppDriver();
        Activity rc = openRetailCenter(app);
        assertEquals("Retail Center", title(rc));
        assertTrue(AppDriver.visibleTexts(rc).toString(), AppDriver.visibleTexts(rc).contains("Promotions"));
        // the promotion tab lists only promoted shops, 10 on the first page
        RecyclerView list = (RecyclerView) rc.findViewById(R.id.list_rv_rc_fragment_list);
        assertEquals(10, list.getAdapter().getItemCount());
        assertFalse(AppDriver.visibleTexts(rc).contains("Noodle House"));
        // scrolling the page to its end loads the next page: the seed's other 2
        NestedScrollView page = (NestedScrollView) rc.findViewById(R.id.rc_prom_multi_list_nsv);
        // Scrolling by the full height of the scroll view's only child reaches its bottom, which
        // must load the next page and take the list from 10 to 12 rows.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        app.waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);
        // The first child is the first promoted row, Lobby Cafe, whose title the next wait expects
        // on the detail.
        app.click(list.getChildAt(0));
        app.waitFor("the shop's detail", () -> app.top() != null && app.top() != rc
                && "Lobby Cafe".equals(title(app.top())));
        Activity detail = app.top();
        View call = detail.findViewById(R.id.rc_shop_detail_call_ly);
        assertTrue(call.isShown());
        app.click(call);
        // Exactly one intent must have left the app after the tap: the dial intent with the shop's
        // number.
        assertEquals(1, app.outside().size());
        assertEquals("tel:021234567", app.outside().get(0).getDataString());
    }

    /** Opens the pager's "Shops" tab by tapping it. */
    private static void openShopsTab(AppDriver app, Activity rc) {
        TabLayout tabs = (TabLayout) rc.findViewById(R.id.rc_sliding_tabs);
        // The TabLayout's first child holds the tab views, and index 1 is the Shops tab, as the
        // pager index check below confirms.
        app.click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        ViewPager pager = (ViewPager) rc.findViewById(R.id.rc_view_pager);
        assertEquals(1, pager.getCurrentItem());
        // Robolectric draws no frames: the scroll step a frame would run is run here, once the
        // scroll's time has passed
        app.runFor(Duration.ofSeconds(1));
        pager.computeScroll();
        app.settle();
        app.waitFor("the shop classes", () -> AppDriver.visibleTexts(rc).contains("Fashion")
                && rc.findViewById(R.id.rc_shop_class_list_rv).isShown());
    }

    @Test
    public void shopClassOpensItsShops() {
        final AppDriver app = new AppDriver();
        final Activity rc = openRetailCenter(app);
        openShopsTab(app, rc);
        RecyclerView classes = (RecyclerView) rc.findViewById(R.id.rc_shop_class_list_rv);
        // The first class row is Food & Drink, as the title check in the wait expects.
        app.click(classes.getChildAt(0));
        app.waitFor("the class's shops", () -> app.top() != rc && "Food & Drink".equals(title(app.top()))
                && AppDriver.visibleTexts(app.top()).contains("Noodle House"));
        // every shop of the class, promoted or not, and none of another class
        assertFalse(AppDriver.visibleTexts(app.top()).contains("Tailor Studio"));
    }

    @Test
    public void floorPlanOpensItsImages() {
        // as on a device, what is no image decodes to no picture
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        final AppDriver app = new AppDriver();
        final Activity rc = openRetailCenter(app);
        openShopsTab(app, rc);
        app.click(rc.findViewById(R.id.rc_shop_multi_list_floor_plan_tv));
        app.waitFor("the floor plan's images", () -> app.top() instanceof ImagePreviewActivity);
        assertTrue(AppDriver.visibleTexts(app.top()).toString(),
                AppDriver.visibleTexts(app.top()).toString().contains("Ground floor"));
        final ViewPager pager = (ViewPager) app.top().findViewById(R.id.pagerVp_utils_image_preview);
        // The picture arrives after the activity shows, so its drawable is polled instead of
        // checked once.
        app.waitFor("the floor plan's picture", () -> pager.getChildCount() > 0
                && ((android.widget.ImageView) pager.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void keywordSearchFindsThePromotedShop() {
        final AppDriver app = new AppDriver();
        final Activity rc = openRetailCenter(app);
        app.click(rc.findViewById(R.id.searchIv_cbmerchant_title_bar));
        app.waitFor("the shop search", () -> app.top() != rc && "Shop Search".equals(title(app.top())));
        final Activity search = app.top();
        app.type((EditText) search.findViewById(R.id.rc_shop_search_multi_list_search_et), "juice");
        app.click(search.findViewById(R.id.rc_shop_search_multi_list_search_btn));
        app.waitFor("the shops found", () -> AppDriver.visibleTexts(search).contains("Juice Bar"));
        RecyclerView found = (RecyclerView) search.findViewById(R.id.list_rv_rc_shop_fragment_list);
        // Only Juice Bar matches "juice" in the seed, so the result list has one row.
        assertEquals(1, found.getAdapter().getItemCount());
    }

    @Test
    public void shopDetailThatFailsToLoadShowsNoShop() throws Exception {
        final AppDriver app = new AppDriver();
        Activity rc = openRetailCenter(app);
        RecyclerView list = (RecyclerView) rc.findViewById(R.id.list_rv_rc_fragment_list);
        // the backend goes away before the tap
        int port = new java.net.URI(System.getProperty(AppDriver.SERVER_URL_PROPERTY)).getPort();
        com.welbelia.stubs.server.MerchantServiceStub.stop();
        try {
            app.click(list.getChildAt(0));
            app.waitFor("the shop's detail page", () -> app.top() != null && app.top() != rc);
            app.settle();
            Activity detail = app.top();
            // With no server the detail page still opens but gets no shop, so its title stays
            // empty.
            assertEquals("", title(detail));
            assertFalse(AppDriver.visibleTexts(detail).contains("Lobby Cafe"));
        } finally {
            // back at the same address for the tests that follow (the app keeps the floor plans it got)
            com.welbelia.stubs.server.MerchantServiceStub.start(port);
        }
    }
}
