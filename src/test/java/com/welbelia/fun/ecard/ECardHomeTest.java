/*
 * Tests the e-card home's tiles against the stub server. Each test reaches the home either through
 * toHomeLoggedIn and the e-card button, or through eCardHome with a named user. ECardSteps then
 * finds the shown lists and taps their rows. The tile list has eight rows: rows 1 to 5 are checked
 * by the page tag their intent carries, and row 0 leads to my cards. Row 6 opens the rules web
 * page, and row 7 opens a dialog whose entries are tried with two users.
 */
package com.welbelia.fun.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.fun.ecard.impl.ECardActivity;
import com.welbelia.thailand.cic_asp.pub.view.page.WebViewActivity;
import com.welbelia.utils.view.CaBaseWebview;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The e-card home, reached from home's e-card button: its eight tiles, each opening its page;
 * My Card opens my cards, which shows the user's membership card from the backend with its bar code, and the cards' details;
 * Benefits shows the e-card rules, Others' Visitor Register the visitor module (VisitorRegisterTest) for a user who may invite,
 * Others' Report repair a coming-soon page under its title bar with its back.
 */
@RunWith(RobolectricTestRunner.class)
public class ECardHomeTest {

    /**
     * Expected EXTRA_PAGE_TAG for each tile index. The loop starts at 1, so index 0 is never read.
     * Tiles 1 and 5 open the same page with a different tab selected.
     */
    private static final String[] TILE_PAGES = {"EcardMyCardFragment", "EcardMarketPlaceFragment",
            "EcardRewardsFragmentV2", "EcardMyPointsFragment", "EcardBookingManagementFragment",
            "EcardMarketPlaceFragment"};

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void myCardDetailsShowTheCards() {
        final AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        View eCard = home.findViewById(R.id.iv_e_card__main_fragment_home);
        assertTrue(eCard.isShown());
        app.click(eCard);
        app.waitFor("the e-card home", () -> app.top() instanceof ECardActivity
                && ECardSteps.rows(app, R.id.rv_view_function) > 0);
        assertEquals(8, ECardSteps.rows(app, R.id.rv_view_function));
        assertTrue(AppDriver.visibleTexts(app.top()).contains("My Card"));
        // each tile opens the page its label names, as the app's links do; Benefits and Others: below
        final Activity eCardHome = app.top();
        // Each pass taps a tile, checks its page tag, goes back and checks the home is the same
        // activity, so a tile that finished or replaced the home fails here.
        for (int i = 1; i < TILE_PAGES.length; i++) {
            ECardSteps.tapRow(app, R.id.rv_view_function, i);
            assertEquals(TILE_PAGES[i], app.top().getIntent().getStringExtra("EXTRA_PAGE_TAG"));
            // Tiles 1 and 5 share one page and differ only in the selected tab: 0 for tile 1, 1
            // for tile 5.
            if (i == 1 || i == 5) {
                app.runFor(Duration.ofMillis(300)); // the tab is picked 100 ms after the page shows
                assertEquals(i == 5 ? 1 : 0, ((TabLayout) ECardSteps.shown(app, R.id.tab_view)).getSelectedTabPosition());
            }
            app.back();
            assertTrue(app.top() == eCardHome);
        }
        // Row 0 is My Card; the card title and bar code it shows come from the stub's data.
        ECardSteps.tapFirstRow(app, R.id.rv_view_function);
        app.waitFor("my cards", () -> ECardSteps.shown(app, R.id.tv_detail) != null
                && "Gold Member".equals(((TextView) app.top().findViewById(R.id.tv_card_title)).getText().toString()));
        assertEquals("AWC000101", ((TextView) app.top().findViewById(R.id.tv_bar_code)).getText().toString());
        app.click(ECardSteps.shown(app, R.id.tv_detail));
        // The details list must reach two rows before the card number text is checked.
        app.waitFor("the cards' details", () -> ECardSteps.rows(app, R.id.rv_view) == 2);
        app.print(System.out);
        assertTrue(AppDriver.visibleTexts(app.top()).contains("Card No. AWC000101"));
    }

    @Test
    public void benefitsShowTheECardRules() {
        final AppDriver app = new AppDriver();
        eCardHome(app, "demo", "demo1234");
        // Row 6 is Benefits, whose page loads the rules into a WebView through
        // loadDataWithBaseURL, which the shadow records for the check below.
        ECardSteps.tapRow(app, R.id.rv_view_function, 6);
        app.waitFor("the rules", () -> app.top() instanceof WebViewActivity);
        assertTrue(AppDriver.visibleTexts(app.top()).contains("Benefits"));
        WebView rules = ((CaBaseWebview) app.top().findViewById(R.id.webview_pub_activity_webview)).getWebView();
        assertTrue(shadowOf(rules).getLastLoadDataWithBaseURL().data.contains("Show the e-card at the reception"));
    }

    @Test
    public void visitorRegisterNeedsTheRightToInvite() {
        final AppDriver app = new AppDriver();
        // Logging in as "visitor" rather than "demo" leads to the not-eligible dialog in place of
        // the visitor module.
        eCardHome(app, "visitor", "visitor5678");
        ECardSteps.tapRow(app, R.id.rv_view_function, 7);
        // Row 7, Others, opens a dialog of entries, read back as the latest dialog Robolectric
        // saw.
        app.click(ECardSteps.dialog().findViewById(R.id.ll_VisitorRegister));
        Dialog notEligible = ECardSteps.dialog();
        assertEquals(app.top().getString(R.string.visitor_not_eligible),
                ((TextView) notEligible.findViewById(android.R.id.message)).getText().toString());
        // The user is still on the e-card home, so tapping the entry started no page.
        assertTrue(app.top() instanceof ECardActivity);
    }

    @Test
    public void reportRepairShowsItsTitleBarWithBack() {
        final AppDriver app = new AppDriver();
        eCardHome(app, "demo", "demo1234");
        final Activity eCardHome = app.top();
        ECardSteps.tapRow(app, R.id.rv_view_function, 7);
        app.click(ECardSteps.dialog().findViewById(R.id.ll_report_repair));
        app.waitFor("the coming-soon page", () -> ECardSteps.shown(app, R.id.rv_title) != null);
        View back = ECardSteps.shown(app, R.id.iv_return);
        // The back view must be a direct child of the title bar.
        assertTrue(back.getParent() == ECardSteps.shown(app, R.id.rv_title));
        assertTrue(AppDriver.visibleTexts(app.top()).contains("REPORT REPAIR"));
        app.click(back);
        assertTrue(app.top() == eCardHome);
    }

    /** Logs in as this user and taps home's e-card button: the e-card home with its eight tiles. */
    public static void eCardHome(final AppDriver app, String user, String password) {
        app.toLoginPage();
        app.submitLogin(user, password);
        app.waitFor("the home screen", () -> app.top() instanceof MainActivity);
        app.click(app.top().findViewById(R.id.iv_e_card__main_fragment_home));
        // Waiting for exactly 8 rows makes sure the tile list is bound before a test taps a row by
        // index.
        app.waitFor("the e-card home", () -> ECardSteps.rows(app, R.id.rv_view_function) == 8);
    }
}
