/*
 * Seeds the stub data with a paid coffee-voucher order and the user coupon it gave. It then opens
 * the purchased and redemption history straight from the logged-in home, as the personal account
 * does. The purchased tab is recognised by the order's time text and the redemption tab by the
 * coupon's, and switching tabs must replace one list with the other. paidOrder is also the seed
 * for the tax invoice test.
 */
package com.welbelia.fun.ecard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.fun.ecard.impl.ECardActivity;
import com.welbelia.stubs.server.MerchantServiceStub;
import com.welbelia.stubs.server.StubData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Purchased and redemption history, opened as the personal account's "redemption history" does:
 * the user's card (MembershipCardList), the purchased tab lists the paid order (GetOrderList) and
 * the redemption tab the user's coupon (CouponUserList).
 */
@RunWith(RobolectricTestRunner.class)
public class EcardRedemptionHistoryTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /** A paid order of one coffee voucher and the coupon it gave, as the backend keeps them. */
    static void paidOrder() {
        // Appends to the stub's shared lists without looking for an existing order or coupon, so
        // each call adds another pair with the same ids and code.
        StubData data = MerchantServiceStub.getData();
        // One order line with one unit of coupon type 201, priced at 300 points or 80 in money.
        // The order totals below follow from it: 1 × 80 = 80 and 1 × 300 = 300.
        JsonObject line = new JsonObject();
        line.addProperty("CouponTypeId", 201);
        line.addProperty("Num", 1);
        line.addProperty("TypeName", "Coffee voucher 100 THB");
        line.addProperty("CouponImg", "");
        line.addProperty("SellIntegral", 300);
        line.addProperty("SellMoney", 80);
        line.addProperty("CashNotSupported", false);
        line.addProperty("PointNotSupported", false);
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject o = new JsonObject();
        o.addProperty("_Id", 1);
        o.addProperty("UserId", "1");
        o.addProperty("OrderCode", "CO00000001");
        o.addProperty("AddTime", "2025-06-01T10:00:00");
        o.addProperty("PayTime", "2025-06-01T10:01:00");
        // Status 1 marks the order paid. isCanEditTax true leaves the tax invoice open for
        // editing, and the tax invoice test expects it to turn false after saving.
        o.addProperty("Status", 1);
        o.addProperty("PayWay", 1);
        o.addProperty("PayWayTitle", "Credit / debit card");
        o.addProperty("isCanEditTax", true);
        o.add("list", lines);
        o.addProperty("Subtotal", 80);
        o.addProperty("Total", 80);
        o.addProperty("TotalPoints", 300);
        data.list("ecard", "orders").add(o);
        // The user coupon has the same type id 201 and name as the order line, so the redemption
        // tab shows the purchased voucher. Its validity end is set far ahead.
        JsonObject c = new JsonObject();
        c.addProperty("CouponUserId", 1);
        c.addProperty("UserId", "1");
        c.addProperty("CouponTypeId", 201);
        c.addProperty("TypeName", "Coffee voucher 100 THB");
        c.addProperty("CouponImg", "");
        c.addProperty("CouponType", 1);
        c.addProperty("CouponNo", "C100001");
        c.addProperty("QrCode", "C100001");
        c.addProperty("BarCode", "C100001");
        c.addProperty("Status", 1);
        c.addProperty("AddTime", "2025-06-01T10:01:00");
        c.addProperty("ValidityEnd", "2099-12-31T00:00:00");
        c.addProperty("CouponDesc", "");
        c.addProperty("CouponConditions", "");
        c.addProperty("_Reward", 0);
        data.list("ecard", "userCoupons").add(c);
    }

    @Test
    public void historyListsThePurchaseAndTheCoupon() {
        paidOrder();
        final AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        ECardActivity.startEcardRedemptionHistoryFragmentPage(home);
        // "10:00" appears only in the order's AddTime, while both the coupon's time and the
        // order's pay time show "10:01". That makes it a marker for the purchased list alone.
        app.waitFor("the purchased orders", () -> app.top() instanceof ECardActivity
                && AppDriver.visibleTexts(app.top()).toString().contains("10:00"));
        app.print(System.out);
        // the redeemed coupons list is not shown over the purchased tab
        assertFalse(AppDriver.visibleTexts(app.top()).contains("COUPONS"));
        final TabLayout tabs = (TabLayout) ECardSteps.shown(app, R.id.tab_view);
        // Child 1 of the tab strip is the second tab, the redemption history.
        app.click(((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        // The switch is complete once the order's "10:00" is gone, which means the purchased list
        // has been replaced.
        app.waitFor("the redeemed coupons", () -> !AppDriver.visibleTexts(app.top()).toString().contains("10:00"));
        app.print(System.out);
        assertTrue(AppDriver.visibleTexts(app.top()).contains("COUPONS"));
        // "10:01" now comes from the coupon's AddTime.
        assertTrue(AppDriver.visibleTexts(app.top()).toString().contains("10:01"));
        assertTrue(AppDriver.visibleTexts(app.top()).contains("Coffee voucher 100 THB"));
    }
}
