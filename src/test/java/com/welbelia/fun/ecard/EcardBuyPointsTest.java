package com.welbelia.fun.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.time.Duration;
import java.util.List;

/**
 * A points package bought from the marketplace's points tab (/MarketplacePoints): the packages
 * (GetPointSaleList), one's detail (GetPointSaleDetail), BUY makes its order (CreatePointsOrder)
 * and the pay ways of the card payment follow.
 */
@RunWith(RobolectricTestRunner.class)
public class EcardBuyPointsTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void buyAPointsPackage() {
        final AppDriver app = new AppDriver();
        ECardSteps.openLink(app, "/MarketplacePoints");
        // the points tab is selected 100 ms after the page opens
        app.runFor(Duration.ofMillis(500));
        app.waitFor("the points packages", () -> ECardSteps.rows(app, R.id.rv_view) == 2);
        app.print(System.out);
        ECardSteps.tapFirstRow(app, R.id.rv_view);
        app.waitFor("the package's detail", () -> ECardSteps.shown(app, R.id.tv_save) != null
                && AppDriver.visibleTexts(app.top()).toString().contains("500 points"));
        app.print(System.out);
        app.click(ECardSteps.shown(app, R.id.tv_save));
        app.waitFor("the pay ways", () -> ECardSteps.rows(app, R.id.rv_view) == 2
                && AppDriver.visibleTexts(app.top()).toString().contains("Credit / debit card"));
        app.print(System.out);

        List<JsonObject> orders = StubData.where(MerchantServiceStub.getData().list("ecard", "orders"), "UserId", "1");
        assertEquals(1, orders.size());
        assertTrue(StubData.text(orders.get(0), "OrderCode").startsWith("PO"));
        assertEquals("500", StubData.text(orders.get(0), "_FaceValue"));
        assertEquals("0", StubData.text(orders.get(0), "Status"));
    }
}
