package com.welbelia.fun.ecard;

import static org.junit.Assert.assertEquals;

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
 * and its "+" raises the quantity there (AddOneCart).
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
    public void addToCartThenRaiseTheQuantity() {
        final AppDriver app = new AppDriver();
        ECardSteps.openCoupon(app, 1);
        app.waitFor("the coupon's add-to-cart button", () -> ECardSteps.shown(app, R.id.tv_add) != null);
        app.click(ECardSteps.shown(app, R.id.tv_add));
        app.waitFor("the added-to-cart dialog", () -> ECardSteps.dialog() != null);
        ECardSteps.dialog().dismiss();
        app.settle();

        app.click(ECardSteps.shown(app, R.id.fl_market_place_cart));
        app.waitFor("my cart", () -> ECardSteps.rows(app, R.id.rv_view) == 1
                && ECardSteps.shown(app, R.id.iv_add) != null);
        app.print(System.out);
        app.click(ECardSteps.shown(app, R.id.iv_add));
        app.waitFor("the quantity 2", () -> "2".equals(String.valueOf(
                ((android.widget.TextView) ECardSteps.shown(app, R.id.tv_num)).getText())));

        List<JsonObject> cart = StubData.where(MerchantServiceStub.getData().list("ecard", "carts"), "UserId", "1");
        assertEquals(1, cart.size());
    }
}
