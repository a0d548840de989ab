/*
 * Redeems the first what's-new reward from the rewards catalogue for points. It goes through the
 * detail's reward button, the confirmation dialog's OK and the done dialog. It then checks in the
 * stub data that card 101 was charged and that the user holds one more coupon than before.
 */
package com.welbelia.fun.ecard;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.google.gson.JsonObject;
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
 * A reward redeemed for points from the rewards catalogue (/Rewards), with its labels and rewards
 * from the backend: the reward's detail (CouponTypeDetail),
 * "get this reward" (GetCouponForPoints) and the confirmation (GetCouponForPointsConfirm) take the
 * reward's points and give the user the coupon.
 */
@RunWith(RobolectricTestRunner.class)
public class EcardRewardRedeemTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void redeemARewardForPoints() {
        // Counted before the app starts, because the stub data is shared and may already hold
        // coupons for user "1". The check at the end is therefore relative to this count.
        final int held = StubData.where(MerchantServiceStub.getData().list("ecard", "userCoupons"), "UserId", "1").size();
        final AppDriver app = new AppDriver();
        ECardSteps.openLink(app, "/Rewards");
        app.waitFor("the reward labels", () -> ECardSteps.rows(app, R.id.rv_type_label) >= 1);
        app.waitFor("what's new", () -> ECardSteps.rows(app, R.id.rv_whats_new) >= 1);
        ECardSteps.tapFirstRow(app, R.id.rv_whats_new);
        app.waitFor("the reward's detail", () -> ECardSteps.shown(app, R.id.tv_reward) != null);
        app.print(System.out);
        app.click(ECardSteps.shown(app, R.id.tv_reward));
        // The dialog is looked up again after it appears, so the OK tap goes to the dialog that is
        // actually open.
        app.waitFor("the get-this-reward dialog", () -> ECardSteps.dialog() != null);
        final Dialog confirm = ECardSteps.dialog();
        app.click(confirm.findViewById(R.id.tv_ok));
        // The done dialog is told apart from the confirmation only by identity, so the wait ends
        // once a different dialog is the current one.
        app.waitFor("the reward's done dialog", () -> ECardSteps.dialog() != null && ECardSteps.dialog() != confirm);

        StubData data = MerchantServiceStub.getData();
        JsonObject card = StubData.find(data.list("ecard", "cards"), "MembershipCardId", "101");
        // After the redemption card 101 must hold 200 available points.
        assertEquals("200", StubData.text(card, "AvailableIntegral"));
        assertEquals(held + 1, StubData.where(data.list("ecard", "userCoupons"), "UserId", "1").size());
    }
}
