/*
 * Adds a marketplace coupon to the cart, opens the cart, raises the quantity to 2, then deletes
 * the row through its swipe menu. After each change it checks the cart records held for user 1 in
 * the server data. The delete button is found before the swipe and clicked after it; it is the
 * same view, moved into sight.
 */
package com.welbelia.fun.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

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
 * The cart: a marketplace coupon added to the cart (AddToCart) shows in my cart (GetCartList),
 * and its "+" raises the quantity there (AddOneCart); swiped left, the row shows its delete, which
 * takes the coupon out of the cart (RemoveFromCart).
 */
@RunWith(RobolectricTestRunner.class)
public class EcardMyCartTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void addToCartRaiseTheQuantityThenDelete() {
        final AppDriver app = new AppDriver();
        ECardSteps.openCoupon(app, 1);
        app.waitFor("the coupon's add-to-cart button", () -> ECardSteps.shown(app, R.id.tv_add) != null);
        app.click(ECardSteps.shown(app, R.id.tv_add));
        app.waitFor("the added-to-cart dialog", () -> ECardSteps.dialog() != null);
        // The added-to-cart dialog is closed by hand and the app settled, so the cart button
        // underneath can be clicked.
        ECardSteps.dialog().dismiss();
        app.settle();

        app.click(ECardSteps.shown(app, R.id.fl_market_place_cart));
        app.waitFor("my cart", () -> ECardSteps.rows(app, R.id.rv_view) == 1
                && ECardSteps.shown(app, R.id.iv_add) != null);
        app.print(System.out);
        app.click(ECardSteps.shown(app, R.id.iv_add));
        // tv_num holds the quantity: 1, plus one press of iv_add, gives 2.
        app.waitFor("the quantity 2", () -> "2".equals(String.valueOf(
                ((android.widget.TextView) ECardSteps.shown(app, R.id.tv_num)).getText())));

        // Raising the quantity must keep a single cart record for user 1 rather than add a second
        // one.
        List<JsonObject> cart = StubData.where(MerchantServiceStub.getData().list("ecard", "carts"), "UserId", "1");
        assertEquals(1, cart.size());

        View delete = ECardSteps.shown(app, R.id.iv_deleteBtn);
        int[] at = new int[2];
        delete.getLocationInWindow(at);
        // The delete's x position in the window must be at or beyond the root view's width, which
        // puts it off screen to the right.
        assertTrue("the delete lies past the row's right edge until the row is swiped open",
                at[0] >= delete.getRootView().getWidth());
        app.swipeLeft(ECardSteps.shown(app, R.id.SwipeMenuLayout_inbox_msg_item_list));
        // After the swipe, the same delete view is clicked. The list must empty and no cart record
        // for user 1 may remain.
        app.click(delete);
        app.waitFor("the empty cart", () -> ECardSteps.rows(app, R.id.rv_view) == 0);
        assertEquals(0, StubData.where(MerchantServiceStub.getData().list("ecard", "carts"), "UserId", "1").size());
    }

}
