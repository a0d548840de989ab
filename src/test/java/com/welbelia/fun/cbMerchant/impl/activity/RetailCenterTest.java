package com.welbelia.fun.cbMerchant.impl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.capricorn.ArcMenu4Asp;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The retail center, reached from the home screen's arc menu (its 6th item), with the backend
 * stand-in's "retail" seed: the promoted shops, a shop's detail, and a detail that fails to load.
 */
@RunWith(RobolectricTestRunner.class)
public class RetailCenterTest {

    private static final int ARC_MENU_RETAIL_CENTER = 5;

    @Before
    public void startServer() {
        AppDriver.startServer();
    }

    @After
    public void stopServer() {
        AppDriver.stopServer();
    }

    private Activity openRetailCenter(final AppDriver app) {
        Activity home = app.toHomeLoggedIn();
        ArcMenu4Asp menu = (ArcMenu4Asp) home.findViewById(R.id.ArcMenu_main_fragment_home);
        app.click(menu.getChildAt(menu.getChildCount() - 1));
        app.click(menu.getChildAt(ARC_MENU_RETAIL_CENTER));
        app.waitFor("the retail center's promoted shops", () -> app.top() instanceof CbMerchantActivity
                && AppDriver.visibleTexts(app.top()).contains("Lobby Cafe"));
        return app.top();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.titleTv_cbmerchant_title_bar)).getText().toString();
    }

    @Test
    public void arcMenuOpensThePromotionsAndShopsPager() {
        AppDriver app = new AppDriver();
        Activity rc = openRetailCenter(app);
        assertEquals("Retail Center", title(rc));
        assertTrue(AppDriver.visibleTexts(rc).contains("Promotion") || AppDriver.visibleTexts(rc).contains("PROMOTION"));
        // the promotion tab lists only promoted shops, 10 on the first page
        RecyclerView list = (RecyclerView) rc.findViewById(R.id.list_rv_rc_fragment_list);
        assertEquals(10, list.getAdapter().getItemCount());
        assertFalse(AppDriver.visibleTexts(rc).contains("Noodle House"));
    }

    @Test
    public void promotedShopOpensItsDetailAndDials() {
        final AppDriver app = new AppDriver();
        Activity rc = openRetailCenter(app);
        RecyclerView list = (RecyclerView) rc.findViewById(R.id.list_rv_rc_fragment_list);
        app.click(list.getChildAt(0));
        app.waitFor("the shop's detail", () -> app.top() != null && app.top() != rc
                && "Lobby Cafe".equals(title(app.top())));
        Activity detail = app.top();
        View call = detail.findViewById(R.id.rc_shop_detail_call_ly);
        assertTrue(call.isShown());
        app.click(call);
        assertTrue(app.outside().toString(), app.outside().toString().contains("021234567"));
    }

    @Test
    public void shopDetailThatFailsToLoadShowsNoShop() {
        final AppDriver app = new AppDriver();
        Activity rc = openRetailCenter(app);
        RecyclerView list = (RecyclerView) rc.findViewById(R.id.list_rv_rc_fragment_list);
        // the backend goes away before the tap
        AppDriver.stopServer();
        app.click(list.getChildAt(0));
        app.waitFor("the shop's detail page", () -> app.top() != null && app.top() != rc);
        app.settle();
        Activity detail = app.top();
        assertEquals("", title(detail));
        assertFalse(AppDriver.visibleTexts(detail).contains("Lobby Cafe"));
    }
}
