/*
 * Buys a marketplace coupon with points. The flow runs through buy now, the order summary, the pay
 * ways, the points page and its confirm dialog, then the order confirmation and a thank-you
 * dialog. tv_save is clicked twice: first on the summary, then on the confirmation page.
 * Afterwards the server data must hold one paid order for user 1, card 101 with fewer points, and
 * one coupon of type 202 for the user.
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

import java.util.List;

/**
 * Pay with points: a coupon bought now (CreateOrder), "pay with points" on the pay ways shows the
 * user's points (GetMyPoints); confirmed, the order confirmation (GetOrderDetail) pays it with the
 * points (OrderPayForPoints): the order is paid, the points are taken and the coupon is the user's.
 */
@RunWith(RobolectricTestRunner.class)
public class EcardPayWithPointsTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void payAnOrderWithPoints() {
        final AppDriver app = new AppDriver();
        ECardSteps.openCoupon(app, 1);
        app.waitFor("the coupon's buy-now button", () -> ECardSteps.shown(app, R.id.tv_order_now) != null);
        app.click(ECardSteps.shown(app, R.id.tv_order_now));
        app.waitFor("the order summary", () -> ECardSteps.shown(app, R.id.tv_subtotal) != null
                && ECardSteps.shown(app, R.id.tv_save) != null);
        app.click(ECardSteps.shown(app, R.id.tv_save));
        // The pay way clicked next, ll_payment_v4, opens the points page.
        app.waitFor("the pay ways", () -> ECardSteps.shown(app, R.id.ll_payment_v4) != null);
        app.click(ECardSteps.shown(app, R.id.ll_payment_v4));
        // The points page counts as ready only once 1200 is shown, so submit is never pressed
        // before the points have arrived.
        app.waitFor("my points", () -> ECardSteps.shown(app, R.id.tv_submit) != null
                && AppDriver.visibleTexts(app.top()).toString().contains("1200"));
        app.print(System.out);
        app.click(ECardSteps.shown(app, R.id.tv_submit));
        app.waitFor("the pay-with-points dialog", () -> ECardSteps.dialog() != null);
        // Kept to tell the later thank-you dialog apart from this one.
        final Dialog confirm = ECardSteps.dialog();
        app.click(confirm.findViewById(R.id.tv_ok));
        // The confirmation counts as shown only when no dialog is open and both its order code and
        // tv_save are present.
        app.waitFor("the order confirmation", () -> ECardSteps.dialog() == null
                && ECardSteps.shown(app, R.id.tv_order_code) != null && ECardSteps.shown(app, R.id.tv_save) != null);
        app.print(System.out);
        app.click(ECardSteps.shown(app, R.id.tv_save));
        app.waitFor("the thank-you dialog", () -> ECardSteps.dialog() != null && ECardSteps.dialog() != confirm);
        // The thank-you message must name the user's email address as the one the order summary
        // went to.
        assertEquals("The order summary has been sent to demo@example.com.", ((android.widget.TextView)
                ECardSteps.dialog().findViewById(R.id.tv_dialog_message)).getText().toString());

        StubData data = MerchantServiceStub.getData();
        // Exactly one order for user 1, with Status 1. The card drops from the 1200 shown before
        // paying to 400, so the order took 800 points.
        List<JsonObject> orders = StubData.where(data.list("ecard", "orders"), "UserId", "1");
        assertEquals(1, orders.size());
        assertEquals("1", StubData.text(orders.get(0), "Status"));
        JsonObject card = StubData.find(data.list("ecard", "cards"), "MembershipCardId", "101");
        assertEquals("400", StubData.text(card, "AvailableIntegral"));
        assertEquals(1, StubData.where(data.list("ecard", "userCoupons"), "CouponTypeId", "202").size());
    }
}
