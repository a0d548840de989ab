/*
 * Buys a marketplace coupon and picks the first of the two pay ways, which opens the payment web
 * page, then backs out of it unpaid. That page's result is passed by hand to the pay ways page
 * through its shadow. The user must then be back on the pay ways with both ways listed, and a
 * single payment must be stored with Status 0.
 */
package com.welbelia.fun.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.fun.ecard.view.page.activity.SicWebViewActivity;
import com.welbelia.stubs.server.MerchantServiceStub;
import com.welbelia.stubs.server.StubData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A failed payment: a coupon bought now (CreateOrder), a pay way picked (CreateCardAppPaymentOrder,
 * GetCardAppPaymentToken) opens the payment page; the user leaves it without paying, the result
 * (GetCardAppPaymentPayResult) is unpaid and the user stays on the pay ways, the order unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class EcardPaymentFailedTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void leavingThePaymentPageUnpaidKeepsTheOrderUnpaid() {
        final AppDriver app = new AppDriver();
        ECardSteps.openCoupon(app, 1);
        app.waitFor("the coupon's buy-now button", () -> ECardSteps.shown(app, R.id.tv_order_now) != null);
        app.click(ECardSteps.shown(app, R.id.tv_order_now));
        app.waitFor("the order summary", () -> ECardSteps.shown(app, R.id.tv_subtotal) != null
                && ECardSteps.shown(app, R.id.tv_save) != null);
        app.print(System.out);
        app.click(ECardSteps.shown(app, R.id.tv_save));
        // Two rows means both pay ways are listed; the first one opens SicWebViewActivity.
        app.waitFor("the pay ways", () -> ECardSteps.shown(app, R.id.ll_payment_v4) != null
                && ECardSteps.rows(app, R.id.rv_view) == 2);
        app.print(System.out);
        // Kept to check that the user ends on this same page.
        final Activity payWays = app.top();
        ECardSteps.tapFirstRow(app, R.id.rv_view);
        app.waitFor("the payment page", () -> app.top() instanceof SicWebViewActivity);
        final Activity paymentPage = app.top();
        // the user leaves the payment page without paying; its result goes back to the pay ways
        app.back();
        // Waiting for isFinishing makes the result code and result intent final before they are
        // read.
        app.waitFor("the payment page to close", paymentPage::isFinishing);
        // Robolectric does not pass the result to the caller by itself, so it is handed to payWays
        // here, and settle lets payWays handle it.
        shadowOf(payWays).receiveResult(paymentPage.getIntent(), shadowOf(paymentPage).getResultCode(),
                shadowOf(paymentPage).getResultIntent());
        app.settle();
        app.waitFor("back on the pay ways", () -> app.top() == payWays
                && ECardSteps.shown(app, R.id.ll_payment_v4) != null);

        List<JsonObject> payments = StubData.where(MerchantServiceStub.getData().list("ecard", "payments"), "UserId", "1");
        // Exactly one payment record for user 1, and its Status must be 0.
        assertEquals(1, payments.size());
        assertEquals("0", StubData.text(payments.get(0), "Status"));
        // No visible text may contain "Tax", and both pay ways must still be listed.
        assertFalse(AppDriver.visibleTexts(app.top()).toString().contains("Tax"));
        assertTrue(ECardSteps.rows(app, R.id.rv_view) == 2);
    }
}
