package com.welbelia.fun.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.fun.ecard.view.page.activity.SicWebViewActivity;
import com.welbelia.stubs.server.ECardMethods;
import com.welbelia.stubs.server.MerchantServiceStub;
import com.welbelia.stubs.server.StubData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An order paid on the payment web page: the provider settles the payment (the test's own call),
 * its page returns to the app's return URL, the pay result (GetCardAppPaymentPayResult) is paid and
 * the tax invoice follows (one press of the back key there opens the order summary once); the order
 * is paid and its coupon given.
 */
@RunWith(RobolectricTestRunner.class)
public class EcardPaymentPaidTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void payAnOrderOnThePaymentPage() {
        final AppDriver app = new AppDriver();
        ECardSteps.openCoupon(app, 1);
        app.waitFor("the coupon's buy-now button", () -> ECardSteps.shown(app, R.id.tv_order_now) != null);
        app.click(ECardSteps.shown(app, R.id.tv_order_now));
        app.waitFor("the order summary", () -> ECardSteps.shown(app, R.id.tv_save) != null);
        app.click(ECardSteps.shown(app, R.id.tv_save));
        app.waitFor("the pay ways", () -> ECardSteps.rows(app, R.id.rv_view) == 2);
        final Activity payWays = app.top();
        ECardSteps.tapFirstRow(app, R.id.rv_view);
        app.waitFor("the payment page", () -> app.top() instanceof SicWebViewActivity);
        final Activity paymentPage = app.top();

        StubData data = MerchantServiceStub.getData();
        JsonObject payment = StubData.where(data.list("ecard", "payments"), "UserId", "1").get(0);
        ECardMethods.settlePayment(data, StubData.text(payment, "OrdersCode"));
        // the provider's page then loads the app's return address
        WebView page = webView(paymentPage.findViewById(R.id.webview_pub_activity_webview));
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1/PaymentGate/UPOP/ReturnUrl.aspx");
        app.back();
        app.waitFor("the payment page to close", paymentPage::isFinishing);
        shadowOf(payWays).receiveResult(paymentPage.getIntent(), shadowOf(paymentPage).getResultCode(),
                shadowOf(paymentPage).getResultIntent());
        app.settle();
        app.waitFor("the tax invoice", () -> AppDriver.visibleTexts(app.top()).contains("TAX INVOICE"));
        // one press of the hardware back key opens the order summary once, as the toolbar arrow does
        final Activity taxInvoice = app.top();
        int launched = app.launched().size();
        taxInvoice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        taxInvoice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        app.settle();
        assertEquals(launched + 1, app.launched().size());
        assertFalse(taxInvoice.isFinishing());

        JsonObject order = StubData.where(data.list("ecard", "orders"), "UserId", "1").get(0);
        assertEquals("1", StubData.text(order, "Status"));
        assertEquals(1, StubData.where(data.list("ecard", "userCoupons"), "CouponTypeId", "202").size());
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof WebView || g.getChildAt(i) instanceof ViewGroup) {
                WebView w = webView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
