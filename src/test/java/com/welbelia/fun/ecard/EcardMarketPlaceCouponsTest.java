/*
 * Opens the marketplace coupon list by its link, taps the first coupon, redeems it with points
 * through a confirm dialog and checks that card 101 was charged. Each dialog is waited for in
 * turn, and the success dialog is told apart from the confirm dialog by reference.
 */
package com.welbelia.fun.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
 * The marketplace's coupons, reached by the app link /MarketplaceCoupon: a coupon's detail,
 * redeemed with points (CouponExchangeChk, CouponExchange), takes its points from the card.
 */
@RunWith(RobolectricTestRunner.class)
public class EcardMarketPlaceCouponsTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void redeemACouponWithPoints() {
        final AppDriver app = new AppDriver();
        ECardSteps.openLink(app, "/MarketplaceCoupon");
        // At least one coupon is enough, since only the first row is redeemed.
        app.waitFor("the coupons", () -> ECardSteps.rows(app, R.id.rv_view) >= 1);
        app.print(System.out);
        ECardSteps.tapFirstRow(app, R.id.rv_view);
        app.waitFor("the coupon's redeem button", () -> ECardSteps.shown(app, R.id.tv_redeem) != null);
        app.print(System.out);
        app.click(ECardSteps.shown(app, R.id.tv_redeem));
        app.waitFor("the redeem dialog", () -> ECardSteps.dialog() != null);
        Dialog confirm = ECardSteps.dialog();
        app.click(confirm.findViewById(R.id.tv_ok));
        // The dialog lookup keeps returning the confirm dialog until it is replaced, so any dialog
        // other than confirm means the redeem has finished.
        app.waitFor("the redeem success dialog", () -> ECardSteps.dialog() != null && ECardSteps.dialog() != confirm);
        assertNotNull(ECardSteps.dialog());

        StubData data = MerchantServiceStub.getData();
        JsonObject card = StubData.find(data.list("ecard", "cards"), "MembershipCardId", "101");
        // After the redeem, card 101's AvailableIntegral in the server data must read 900.
        assertEquals("900", StubData.text(card, "AvailableIntegral"));
    }
}
