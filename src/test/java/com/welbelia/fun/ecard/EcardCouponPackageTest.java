/*
 * Drives the app from the marketplace link to a package coupon, then through the package's
 * contents into the detail of one coupon it holds. After each click the test polls the screen with
 * waitFor. The helpers row and has search the shown list's rows for a given text, so the package
 * is tapped by its label rather than by its position.
 */
package com.welbelia.fun.ecard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A package coupon in the marketplace (/MarketplaceCoupon): its detail (CouponTypeDetail) lists
 * the package's coupons and points, and a coupon of it opens that coupon's own detail.
 */
@RunWith(RobolectricTestRunner.class)
public class EcardCouponPackageTest {

    /**
     * Runs once, before any test in the class, so every test shares what AppDriver.startServer
     * brings up; stopServer ends it after the last test.
     */
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void aPackageOpensItsCoupon() {
        final AppDriver app = new AppDriver();
        ECardSteps.openLink(app, "/MarketplaceCoupon");
        // The package is found by its label rather than by tapping the first row, because it need
        // not be first. row returns null until a matching row is laid out, so the wait keeps
        // polling.
        app.waitFor("the package in the coupons", () -> row(app, "Coffee and lunch package") != null);
        app.click(row(app, "Coffee and lunch package"));
        // The list must hold three rows before going on. That count tells the package's list apart
        // from the marketplace list, which uses the same rv_view id.
        app.waitFor("the package's contents", () -> ECardSteps.shown(app, R.id.ll_coupon_package) != null
                && ECardSteps.rows(app, R.id.rv_view) == 3);
        final Activity pack = app.top();
        ECardSteps.tapFirstRow(app, R.id.rv_view);
        app.waitFor("the package coupon's detail", () -> app.top() != pack
                && ECardSteps.shown(app, R.id.tv_name) != null
                && "Coffee voucher 100 THB".equals(((TextView) ECardSteps.shown(app, R.id.tv_name)).getText().toString()));
        // The coupon detail must open on top of the package page. The entry just below the top of
        // the stack is still pack, so the package page was neither closed nor replaced.
        assertEquals(pack, app.stack().get(app.stack().size() - 2));
    }

    /** The row of the shown coupon list that shows this text, or null. */
    private static View row(AppDriver app, String text) {
        RecyclerView list = (RecyclerView) ECardSteps.shown(app, R.id.rv_view);
        // Only rows the RecyclerView has laid out are its children, so a row scrolled out of view
        // is not found. When no list is shown, list is null and the loop ends at once.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Searches v and all its descendants depth-first for a TextView whose text equals text
     * exactly; partial matches and differences in case do not count.
     */
    private static boolean has(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (has(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
