/*
 * Drives the app under Robolectric from a logged-in home screen into building information, and
 * checks that each kind of list reaches a detail with the expected contact data. openHomeRow
 * expands the arc menu, taps its first item, waits for the four-row home list and then taps one
 * row by adapter position. openFirstDetail then taps the first row of whatever list is on top and
 * waits for a detail whose phone text matches. Each test builds its own AppDriver, while all of
 * them share the one server started for the class. Each test then checks what differs between
 * detail kinds: the banner's child, the book button, the dial intent or the recorded web page
 * intent.
 */
package com.welbelia.thailand.cic_asp.fun.building_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.capricorn.ArcMenu4Asp;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.thailand.cic_asp.fun.building_info.view.base.BiActivity;
import com.welbelia.thailand.cic_asp.pub.view.page.WebViewActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Building information, reached from the home screen's arc menu (its 1st item): the home rows lead
 * (by position) to the sub-building list, the condominium list and the Conrad Bangkok list, and
 * each list's row to its detail with the phone, the e-mail and (Conrad Bangkok only) the Book link.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildingInfoTest {

    /**
     * The server is started once for the whole class, so every test reads the same seed data;
     * stopServer must balance this call.
     */
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /**
     * One id serves both the home rows and the lists they open, since both are looked up on
     * whichever activity is passed in.
     */
    private static RecyclerView rows(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.bi_home_list_rv);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row at the position of the list on top (scrolled into view first). */
    private static void tapRow(AppDriver app, int position) {
        RecyclerView rows = rows(app.top());
        // A view holder exists only for a laid-out position. Without the scroll and settle,
        // findViewHolderForAdapterPosition can return null, and taking itemView would then throw
        // NullPointerException.
        rows.scrollToPosition(position);
        app.settle();
        app.click(rows.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The home rows, then the home row at the position: the list it opens, showing the name. */
    private static Activity openHomeRow(final AppDriver app, int position, final String firstName) {
        Activity home = app.toHomeLoggedIn();
        ArcMenu4Asp menu = (ArcMenu4Asp) home.findViewById(R.id.ArcMenu_main_fragment_home);
        // The last child is the menu's toggle, and the menu must be expanded before its first item
        // can be tapped.
        app.click(menu.getChildAt(menu.getChildCount() - 1));
        app.click(menu.getChildAt(0));
        // The test waits for a count of exactly 4 as well as the activity type, because the
        // adapter is filled after the activity starts; the tests tap positions 0, 2 and 3 of these
        // four rows.
        app.waitFor("the building-information rows", () -> app.top() instanceof BiActivity
                && rows(app.top()).getAdapter() != null && rows(app.top()).getAdapter().getItemCount() == 4);
        final Activity bi = app.top();
        assertTrue(AppDriver.visibleTexts(bi).contains("Office"));
        tapRow(app, position);
        // The list opened is also a BiActivity, so top() != bi keeps the wait from matching the
        // home screen that still shows it.
        app.waitFor("the list of " + firstName, () -> app.top() != bi && app.top() instanceof BiActivity
                && AppDriver.visibleTexts(app.top()).contains(firstName));
        return app.top();
    }

    /** Taps the list's first row: its detail, showing the phone. */
    private static Activity openFirstDetail(final AppDriver app, final String tel) {
        final Activity list = app.top();
        tapRow(app, 0);
        // The null check runs before text(), because the list on top has no tel view until the
        // detail arrives. Matching the phone ties the detail to the row that was tapped.
        app.waitFor("the detail", () -> app.top() != list && app.top() instanceof BiActivity
                && app.top().findViewById(R.id.bi_building_intro_tel_tv) != null
                && tel.equals(text(app.top(), R.id.bi_building_intro_tel_tv)));
        return app.top();
    }

    /** The 2:1 banner box holds the pictures (pager, or placeholder), shown with a size, above the texts. */
    private static void assertBannerAboveTexts(Activity detail, int picturesId) {
        View banner = detail.findViewById(R.id.bi_building_intro_banner_ly);
        View pictures = detail.findViewById(picturesId);
        assertEquals(banner, pictures.getParent());
        // This uses integer division: a 720-pixel-wide banner must be exactly 360 high, and a
        // 721-wide one also expects 360.
        assertEquals(banner.getWidth() / 2, banner.getHeight());
        assertTrue(pictures.isShown() && pictures.getHeight() > 0);
        assertTrue(banner.getBottom() <= detail.findViewById(R.id.bi_building_intro_tel_tv).getTop());
    }

    @Test
    public void homeRowsLeadToTheSubBuildings() {
        AppDriver app = new AppDriver();
        openHomeRow(app, 0, "Tower A");
        Activity detail = openFirstDetail(app, "+66 2 000 0201");
        assertEquals("towera@awc-tower.example", text(detail, R.id.bi_building_intro_email_tv));
        // GONE rather than INVISIBLE: on these details the button takes no room in the layout.
        assertEquals(View.GONE, detail.findViewById(R.id.bi_conrad_bangkok_book_btn).getVisibility());
        // This detail has pictures, so the banner holds the pager; the condominium detail below
        // has the placeholder instead.
        assertBannerAboveTexts(detail, R.id.common_banner_vp);
    }

    @Test
    public void condominiumDetailDialsItsPhone() {
        AppDriver app = new AppDriver();
        openHomeRow(app, 2, "Sky Residences");
        Activity detail = openFirstDetail(app, "+66 2 000 0401");
        assertEquals("residences@awc-tower.example", text(detail, R.id.bi_building_intro_email_tv));
        assertBannerAboveTexts(detail, R.id.common_banner_image_none);
        app.click(detail.findViewById(R.id.bi_building_intro_tel_tv));
        // The last intent handed outside the app is taken, so that any earlier ones don't matter;
        // the tel: URI keeps the spaces of the phone text as shown.
        Intent dial = app.outside().get(app.outside().size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+66 2 000 0401", dial.getData().toString());
    }

    @Test
    public void conradBangkokDetailBooksOnItsWebsite() {
        // Recording WebViewActivity's name lets the Book tap's intent be read back from
        // recorded(), and no earlier step of this test opens that page, so the intent is at index
        // 0.
        AppDriver app = new AppDriver().recordOnly(WebViewActivity.class.getName());
        openHomeRow(app, 3, "Conrad Rooms");
        Activity detail = openFirstDetail(app, "+66 2 000 0501");
        View book = detail.findViewById(R.id.bi_conrad_bangkok_book_btn);
        assertEquals(View.VISIBLE, book.getVisibility());
        app.click(book);
        assertEquals("https://conrad.example/book",
                app.recorded().get(0).getStringExtra(WebViewActivity.INTENT_GET_WEB_URL));
    }
}
