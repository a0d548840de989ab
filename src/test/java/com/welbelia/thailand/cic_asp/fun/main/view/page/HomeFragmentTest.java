package com.welbelia.thailand.cic_asp.fun.main.view.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.capricorn.ArcMenu4Asp;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.basic.fun.main.view.base.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen's arc menu and e-card button start their pages (pages of other parts: their start is checked). */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** The arc menu's items in order, and the activity each starts. */
    private static final String[] ARC_MENU_PAGES = {
            "com.welbelia.thailand.cic_asp.fun.building_info.view.base.BiActivity",
            "com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.base.OaActivity",
            "com.welbelia.thailand.cic_asp.fun.news_activity.view.base.NaActivity",
            "com.welbelia.thailand.cic_asp.fun.call_service.view.base.CsActivity",
            "com.welbelia.thailand.cic_asp.fun.reportRepair.impl.ReportRepairActivity",
            "com.welbelia.fun.cbMerchant.impl.activity.CbMerchantActivity",
    };
    private static final String ECARD_ACTIVITY = "com.welbelia.fun.ecard.impl.ECardActivity";

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void arcMenuItemsStartTheirPages() {
        final AppDriver app = new AppDriver().recordOnly(ARC_MENU_PAGES);
        Activity home = app.toHomeLoggedIn();
        ArcMenu4Asp menu = (ArcMenu4Asp) home.findViewById(R.id.ArcMenu_main_fragment_home);
        assertEquals(ARC_MENU_PAGES.length + 1, menu.getChildCount());

        for (int i = 0; i < ARC_MENU_PAGES.length; i++) {
            final String page = ARC_MENU_PAGES[i];
            app.click(menu.getChildAt(menu.getChildCount() - 1));
            assertTrue(menu.isExpanded());
            app.click(menu.getChildAt(i));
            app.waitFor(page, () -> app.launchedNames().contains(page));
            assertTrue(app.top() instanceof MainActivity);
        }
    }

    @Test
    public void eCardButtonStartsTheECard() {
        final AppDriver app = new AppDriver().recordOnly(ECARD_ACTIVITY);
        Activity home = app.toHomeLoggedIn();
        View eCard = home.findViewById(R.id.iv_e_card__main_fragment_home);
        assertTrue(eCard.isShown());
        app.click(eCard);
        app.waitFor("the e-card", () -> app.launchedNames().contains(ECARD_ACTIVITY));
    }
}
