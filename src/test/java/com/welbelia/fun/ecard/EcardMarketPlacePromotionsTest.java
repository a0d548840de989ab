/*
 * Opens the marketplace by its promotions link and checks that it lands on the second tab, titled
 * PROMOTIONS, with only the promotion coupon listed. The visible texts are checked for the one
 * promotion being present and two ordinary coupons being absent.
 */
package com.welbelia.fun.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;

import java.time.Duration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app link /MarketplacPromotions: the marketplace opens on its PROMOTIONS tab, the market's
 * coupon list asked for with DateType 2 (CouponTypeList): it lists the promotion coupon types
 * only, not the ordinary coupons of the COUPONS tab (DateType 1).
 */
@RunWith(RobolectricTestRunner.class)
public class EcardMarketPlacePromotionsTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void promotionsLinkOpensThePromotionsTab() {
        final AppDriver app = new AppDriver();
        ECardSteps.openLink(app, "/MarketplacPromotions");
        // A fixed wait, not a poll.
        app.runFor(Duration.ofMillis(300)); // the tab is picked 100 ms after the page shows
        // Tab positions count from zero, so 1 is the second tab. Rows must also have loaded,
        // because the tab can be selected before its list fills.
        app.waitFor("the promotions tab", () -> ECardSteps.shown(app, R.id.tab_view) != null
                && ((TabLayout) ECardSteps.shown(app, R.id.tab_view)).getSelectedTabPosition() == 1
                && ECardSteps.rows(app, R.id.rv_view) > 0);
        assertEquals("PROMOTIONS", ((TextView) ECardSteps.shown(app, R.id.tv_title)).getText().toString());
        // Exactly one row, the promotion. Each failure message prints every visible text, so a
        // wrong list can be seen.
        assertEquals(1, ECardSteps.rows(app, R.id.rv_view));
        List<String> texts = AppDriver.visibleTexts(app.top());
        assertTrue(texts.toString(), texts.contains("Weekend brunch promotion"));
        assertFalse(texts.toString(), texts.contains("Coffee voucher 100 THB"));
        assertFalse(texts.toString(), texts.contains("Lunch set"));
    }
}
