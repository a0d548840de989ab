package com.welbelia.fun.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.fun.ecard.impl.ECardActivity;
import com.welbelia.stubs.server.MerchantServiceStub;
import com.welbelia.stubs.server.StubData;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The tax invoice of a purchased order, opened from the purchased history: the form (GetTaxInfo)
 * keeps SAVE off until the required fields are filled and refuses a short tax ID; a full form is
 * saved and accepted (SaveTaxAndAccept), also when its tax info failed to load, and the order's
 * row shows the full tax invoice.
 */
@RunWith(RobolectricTestRunner.class)
public class EcardTaxInvoiceTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    private static void type(AppDriver app, int id, String text) {
        app.type((EditText) ECardSteps.shown(app, id), text);
    }

    @Test
    public void theTaxInvoiceFormChecksAndSaves() {
        EcardRedemptionHistoryTest.paidOrder();
        final AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        ECardActivity.startEcardRedemptionHistoryFragmentPage(home);
        app.waitFor("the purchased order", () -> app.top() instanceof ECardActivity
                && ECardSteps.shown(app, R.id.ll_itim) != null);
        app.click(ECardSteps.shown(app, R.id.ll_itim)); // the order's row opens its details
        app.waitFor("the order's details", () -> ECardSteps.shown(app, R.id.ll_tax_invoice) != null);
        final Activity history = app.top();
        app.click(ECardSteps.shown(app, R.id.ll_tax_invoice));
        app.waitFor("the tax invoice form", () -> app.top() != history
                && ECardSteps.shown(app, R.id.et_Tax_ID_No) != null);
        app.print(System.out);
        assertFalse(ECardSteps.shown(app, R.id.tv_save).isClickable());
        // the form once more, while its tax info fails to load: filled in, it saves all the same
        JsonArray orders = MerchantServiceStub.getData().list("ecard", "orders");
        JsonObject order = StubData.find(orders, "OrderCode", "CO00000001");
        app.back();
        orders.remove(order);
        app.click(ECardSteps.shown(app, R.id.ll_tax_invoice));
        app.waitFor("the form again", () -> app.top() != history && ECardSteps.shown(app, R.id.et_Tax_ID_No) != null);
        assertFalse(ECardSteps.shown(app, R.id.tv_save).isClickable());
        orders.add(order);

        type(app, R.id.et_name, "Demo Co., Ltd.");
        type(app, R.id.et_tax_address, "1 Sukhumvit Road");
        type(app, R.id.et_sub_district, "Khlong Toei");
        type(app, R.id.et_district, "Khlong Toei");
        type(app, R.id.et_province, "Bangkok");
        type(app, R.id.et_ZIP_Code, "10110");
        type(app, R.id.et_Tax_ID_No, "123456789012");
        assertTrue(ECardSteps.shown(app, R.id.tv_save).isClickable());
        app.click(ECardSteps.shown(app, R.id.tv_save));
        app.waitFor("the tax-ID message",
                () -> "Tax ID No. must be a 13-digit number".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(order.get("Tax"));

        type(app, R.id.et_Tax_ID_No, "1234567890123");
        app.runFor(Duration.ofSeconds(1)); // SAVE ignores a second tap within a moment
        app.click(ECardSteps.shown(app, R.id.tv_save));
        app.waitFor("back on the history", () -> app.top() == history);
        app.print(System.out);
        assertEquals("1234567890123", StubData.text(order.getAsJsonObject("Tax"), "TaxIdNo"));
        assertEquals("false", StubData.text(order, "isCanEditTax"));
    }
}
