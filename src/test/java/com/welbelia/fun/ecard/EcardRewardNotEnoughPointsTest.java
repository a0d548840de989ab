/*
 * Opens the rewards catalogue and picks the second what's-new reward, a spa massage that costs
 * more points than the card holds. Tapping its reward button must bring only a "Not enough points"
 * toast. No confirmation dialog may open, and the detail must stay with its button.
 */
package com.welbelia.fun.ecard;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A reward that costs more points than the card holds: GetCouponForPoints refuses, the detail stays. */
@RunWith(RobolectricTestRunner.class)
public class EcardRewardNotEnoughPointsTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void aRewardAboveThePointsIsRefused() {
        final AppDriver app = new AppDriver();
        ECardSteps.openLink(app, "/Rewards");
        app.waitFor("what's new", () -> ECardSteps.rows(app, R.id.rv_whats_new) >= 2);
        final RecyclerView whatsNew = (RecyclerView) ECardSteps.shown(app, R.id.rv_whats_new);
        // Scrolls first because findViewHolderForAdapterPosition returns null for a position that
        // has no bound view yet.
        whatsNew.scrollToPosition(1);
        app.waitFor("the spa reward's row", () -> whatsNew.findViewHolderForAdapterPosition(1) != null);
        app.click(whatsNew.findViewHolderForAdapterPosition(1).itemView);
        app.waitFor("the spa reward's detail", () -> ECardSteps.shown(app, R.id.tv_reward) != null
                && AppDriver.visibleTexts(app.top()).contains("Spa massage 60 minutes"));
        app.click(ECardSteps.shown(app, R.id.tv_reward));
        app.waitFor("the refusal", () -> "Not enough points".equals(ShadowToast.getTextOfLatestToast()));

        // The refusal comes before any confirmation, so no dialog may have opened.
        assertNull(ECardSteps.dialog());
        assertNotNull(ECardSteps.shown(app, R.id.tv_reward));
    }
}
