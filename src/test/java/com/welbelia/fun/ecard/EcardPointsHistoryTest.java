/*
 * Buys a 500-point package from the marketplace points tab, then checks the unpaid order that BUY
 * leaves in the stub data. It pays for the order the same way as the coupon payment test: it
 * settles in the stub, reports the return address, and hands the payment page's result back to the
 * pay ways. From the tax invoice, the toolbar's back arrow leads to the points history. There the
 * earned tab must list the purchase with +500, and the used tab must list a redemption but not the
 * purchase. The generic find helper locates the web view, the toolbar and its arrow by type among
 * the views that are shown.
 */
package com.welbelia.fun.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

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

import java.time.Duration;
import java.util.List;

/**
 * A points package bought from the marketplace's points tab (/MarketplacePoints): the packages
 * (GetPointSaleList), one's detail (GetPointSaleDetail), BUY makes its order (CreatePointsOrder)
 * and the pay ways of the card payment follow. Then the points transaction history, where the tax
 * invoice of the bought package leads back:
 * the card (MembershipCardList) and its earned and used points (MemberIntegralRecord), one tab
 * each; the bought points are among the earned.
 */
@RunWith(RobolectricTestRunner.class)
public class EcardPointsHistoryTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void boughtPointsShowInTheHistory() {
        final AppDriver app = new AppDriver();
        ECardSteps.openLink(app, "/MarketplacePoints");
        // Advances the app half a second before the package rows are counted.
        app.runFor(Duration.ofMillis(500));
        app.waitFor("the points packages", () -> ECardSteps.rows(app, R.id.rv_view) == 2);
        ECardSteps.tapFirstRow(app, R.id.rv_view);
        // Both the save button and the "500 points" text are awaited, so the detail's data has
        // arrived, not just its layout.
        app.waitFor("the package's detail", () -> ECardSteps.shown(app, R.id.tv_save) != null
                && AppDriver.visibleTexts(app.top()).toString().contains("500 points"));
        app.click(ECardSteps.shown(app, R.id.tv_save));
        app.waitFor("the pay ways", () -> ECardSteps.rows(app, R.id.rv_view) == 2
                && AppDriver.visibleTexts(app.top()).toString().contains("Credit / debit card"));
        StubData data = MerchantServiceStub.getData();
        // BUY alone must have stored exactly one order for user "1". It has a "PO" code and a face
        // value of 500, and its status "0" means it is not yet paid.
        List<JsonObject> orders = StubData.where(data.list("ecard", "orders"), "UserId", "1");
        assertEquals(1, orders.size());
        assertTrue(StubData.text(orders.get(0), "OrderCode").startsWith("PO"));
        assertEquals("500", StubData.text(orders.get(0), "_FaceValue"));
        assertEquals("0", StubData.text(orders.get(0), "Status"));
        // Kept to receive the payment page's result later, as in the coupon payment test.
        final Activity payWays = app.top();
        ECardSteps.tapFirstRow(app, R.id.rv_view);
        app.waitFor("the payment page", () -> app.top() instanceof SicWebViewActivity);
        final Activity paymentPage = app.top();
        JsonObject payment = StubData.where(data.list("ecard", "payments"), "UserId", "1").get(0);
        ECardMethods.settlePayment(data, StubData.text(payment, "OrdersCode"));
        // find only matches views that are shown, so a hidden web view inside the container would
        // be passed over.
        WebView page = find(paymentPage.findViewById(R.id.webview_pub_activity_webview), WebView.class);
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1/PaymentGate/UPOP/ReturnUrl.aspx");
        app.back();
        app.waitFor("the payment page to close", paymentPage::isFinishing);
        shadowOf(payWays).receiveResult(paymentPage.getIntent(), shadowOf(paymentPage).getResultCode(),
                shadowOf(paymentPage).getResultIntent());
        app.settle();
        app.waitFor("the tax invoice", () -> AppDriver.visibleTexts(app.top()).contains("TAX INVOICE"));
        // the tax invoice's back arrow
        app.click(find(find(app.top().getWindow().getDecorView(), Toolbar.class), ImageButton.class));
        // The history entry names the order by its code, which is the "PO" code checked above.
        app.waitFor("the earned points", () -> AppDriver.visibleTexts(app.top()).contains("Buy points PO00000001"));
        assertTrue(AppDriver.visibleTexts(app.top()).contains("+500"));
        TabLayout tabs = (TabLayout) ECardSteps.shown(app, R.id.tab_view);
        // The TabLayout's first child holds the tab views, so child 1 of it is the second tab, the
        // used points.
        app.click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        app.waitFor("the used points", () -> AppDriver.visibleTexts(app.top()).contains("Redeem Coffee voucher"));
        // A bought package counts only as earned, so it must not appear among the used points.
        assertFalse(AppDriver.visibleTexts(app.top()).contains("Buy points PO00000001"));
    }

    /**
     * Depth-first search for the first view that is of the given type and is shown. A match that
     * is not shown is skipped, but its children are still searched. Returns null if nothing
     * matches, and the unchecked cast is backed by the isInstance test.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
