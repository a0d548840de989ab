/*
 * Opens my rewards from the rewards catalogue and switches between tabs. The used reward must show
 * only on the past tab and the usable one only on the current tab. The test then uses the usable
 * reward, after which its stored Status must be 3.
 */
package com.welbelia.fun.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.stubs.server.MerchantServiceStub;
import com.welbelia.stubs.server.StubData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My rewards from the rewards catalogue (/Rewards): the past tab lists the used reward, the
 * current tab the usable one (CouponUserListGroupByReward); its detail with the QR
 * (CouponUserGroupByCouponTypeId) and "use now" (CouponUseByReward, then CouponUserStatus).
 */
@RunWith(RobolectricTestRunner.class)
public class EcardMyRewardsTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void myRewardsByStatusAndUseOne() {
        final AppDriver app = new AppDriver();
        ECardSteps.openLink(app, "/Rewards");
        app.waitFor("the my-rewards button", () -> ECardSteps.shown(app, R.id.ll_my_reward) != null);
        app.click(ECardSteps.shown(app, R.id.ll_my_reward));
        // The opening tab lists exactly one row, the usable reward.
        app.waitFor("my rewards", () -> ECardSteps.rows(app, R.id.rv_view) == 1);
        final TabLayout tabs = (TabLayout) ECardSteps.shown(app, R.id.tab_view);
        // The TabLayout's first child holds the tab views in order, so child 1 is the second tab
        // (past rewards) and child 0, clicked below, is the first.
        app.click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        // Waiting for one text to appear and the other to vanish shows that the list has switched,
        // rather than merely gained a row.
        app.waitFor("past rewards", () -> AppDriver.visibleTexts(app.top()).contains("Spa massage 60 minutes")
                && !AppDriver.visibleTexts(app.top()).contains("Hotel buffet dinner"));
        assertTrue(AppDriver.visibleTexts(app.top()).contains("Used"));
        app.click(((ViewGroup) tabs.getChildAt(0)).getChildAt(0));
        app.waitFor("my rewards again", () -> AppDriver.visibleTexts(app.top()).contains("Hotel buffet dinner")
                && !AppDriver.visibleTexts(app.top()).contains("Spa massage 60 minutes"));
        // The only row is Hotel buffet dinner, the reward used next.
        ECardSteps.tapFirstRow(app, R.id.rv_view);
        app.waitFor("the reward's detail", () -> ECardSteps.shown(app, R.id.tv_use_now) != null);
        app.print(System.out);
        app.click(ECardSteps.shown(app, R.id.tv_use_now));
        app.waitFor("the use-coupon dialog", () -> ECardSteps.dialog() != null);
        Dialog confirm = ECardSteps.dialog();
        app.click(confirm.findViewById(R.id.tv_ok));
        // The reward counts as used once tv_use_now is gone; coupon 12's stored Status must then
        // be 3.
        app.waitFor("the reward shown used", () -> ECardSteps.shown(app, R.id.tv_use_now) == null);

        assertEquals("3", StubData.text(StubData.find(MerchantServiceStub.getData().list("ecard", "userCoupons"),
                "CouponUserId", "12"), "Status"));
    }
}
