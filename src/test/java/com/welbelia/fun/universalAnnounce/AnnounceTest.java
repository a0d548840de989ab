/*
 * Drives the announcement pages through AnnounceActivity's start methods against the stub server
 * and checks what they show: tags on notice rows, a notice's text after a tap, the pager's pages
 * and tabs, picture and PDF details, a web link notice and the class list. Each test starts from a
 * logged-in home screen and waits for expected texts before touching views, since the pages fill
 * in after the server answers.
 */
package com.welbelia.fun.universalAnnounce;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.fun.universalAnnounce.impl.AnnounceActivity;
import com.welbelia.thailand.cic_asp.pub.view.page.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Universal announcements: the class list, a class's notices as a list, and a notice's detail. */
@RunWith(RobolectricTestRunner.class)
public class AnnounceTest {

    /**
     * The stub server runs once for all tests of the class and is stopped after the last one.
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
    public void noticeListOpensANotice() {
        final AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        // Class 901 holds both the lift notice and the fire drill notice used below.
        AnnounceActivity.startAnnounceVerticalListPage(home, "901", "Building notices");
        app.waitFor("the notices", () -> app.top() instanceof AnnounceActivity
                && AppDriver.visibleTexts(app.top()).contains("Lift maintenance on Saturday"));
        final Activity notices = app.top();
        View lift = noticeRow(notices, "Lift maintenance on Saturday");
        View drill = noticeRow(notices, "Fire drill");
        // The lift notice carries only the new tag and the fire drill only the emergency tag, so
        // each row's two tag views are checked both ways.
        assertEquals(View.VISIBLE, lift.findViewById(R.id.NewTagIv_universal_announce_item_list_item).getVisibility());
        assertEquals(View.GONE, lift.findViewById(R.id.EmergencyTagIv_universal_announce_item_list_item).getVisibility());
        assertEquals(View.GONE, drill.findViewById(R.id.NewTagIv_universal_announce_item_list_item).getVisibility());
        assertEquals(View.VISIBLE, drill.findViewById(R.id.EmergencyTagIv_universal_announce_item_list_item).getVisibility());
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.announce_list_rv_announce_fragment_item_list);
        // The first laid-out row is the lift notice, since the text waited for next is that
        // notice's body.
        app.click(list.getChildAt(0));
        app.waitFor("the notice's text", () -> AppDriver.visibleTexts(app.top()).contains(
                "The lifts of Tower A stop from 8:00 to 12:00 on Saturday."));
    }

    @Test
    public void noticePagerShowsTheClassNotices() {
        final AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        AnnounceActivity.startAnnounceHorizontalPagerPage(home, "901", "Building notices");
        app.waitFor("the first notice", () -> app.top() instanceof AnnounceActivity
                && AppDriver.visibleTexts(app.top()).contains("Lift maintenance on Saturday"));
        final Activity pager = app.top();
        ViewPager viewPager = (ViewPager) pager.findViewById(R.id.na_view_pager);
        // Lets frames run so the pager builds its pages and the tab layout its tabs before they
        // are counted.
        app.runFrames(java.time.Duration.ofMillis(200));
        assertEquals(2, viewPager.getAdapter().getCount());
        TabLayout tabs = (TabLayout) pager.findViewById(R.id.tabLayout_na_pager_fragment);
        assertEquals(2, tabs.getTabCount());
        View firstTab = tabs.getTabAt(0).getCustomView();
        // The first tab's custom view shows the state text 1, and that view is visible.
        assertEquals("1", ((TextView) firstTab.findViewById(R.id.tv_na_item_state_tab)).getText().toString());
        assertEquals(View.VISIBLE, firstTab.findViewById(R.id.tv_na_item_state_tab).getVisibility());
        // Moving to the second page should put the fire drill's title in the pager's title view
        // once frames have run.
        viewPager.setCurrentItem(1);
        app.runFrames(java.time.Duration.ofMillis(500));
        assertEquals("Fire drill", ((TextView) pager.findViewById(R.id.na_pager_title_tv)).getText().toString());
    }

    @Test
    public void pictureAndPdfNotices() {
        final AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        AnnounceActivity.startAnnounceVerticalListPage(home, "902", "Maintenance");
        app.waitFor("the notices", () -> app.top() instanceof AnnounceActivity
                && AppDriver.visibleTexts(app.top()).contains("Gas pipe check"));
        final Activity notices = app.top();
        app.click(noticeRow(notices, "Water supply cut"));
        // The detail opens inside the same activity, so the picture view is looked up on the
        // notices screen rather than on app.top().
        app.waitFor("the picture", () -> notices.findViewById(R.id.pictureIv_p6_announce_detail) != null
                && notices.findViewById(R.id.pictureIv_p6_announce_detail).getVisibility() == View.VISIBLE);
        app.back();
        // After back the detail is gone: the list text is visible again and the picture view no
        // longer exists.
        app.waitFor("the notices again", () -> AppDriver.visibleTexts(notices).contains("Gas pipe check")
                && notices.findViewById(R.id.pictureIv_p6_announce_detail) == null);
        app.click(noticeRow(notices, "Gas pipe check"));
        app.waitFor("the downloaded PDF's link", () -> notices.findViewById(R.id.linkTv_p6_announce_detail) != null
                && AppDriver.visibleTexts(notices).contains("Open the PDF"));
        app.click(notices.findViewById(R.id.linkTv_p6_announce_detail));
        // The link's intent does not become a new top activity. It is read as the last entry of
        // app.outside().
        Intent viewer = app.outside().get(app.outside().size() - 1);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
    }

    @Test
    public void webLinkNoticeOpensThePage() {
        final AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        AnnounceActivity.startAnnounceVerticalListPage(home, "901", "Building notices");
        app.waitFor("the notices", () -> app.top() instanceof AnnounceActivity
                && AppDriver.visibleTexts(app.top()).contains("Fire drill"));
        final Activity notices = app.top();
        app.click(noticeRow(notices, "Fire drill"));
        app.waitFor("the page's link", () -> AppDriver.visibleTexts(notices).contains("Open the page"));
        app.click(notices.findViewById(R.id.linkTv_p6_announce_detail));
        app.waitFor("the web page", () -> app.top() instanceof WebViewActivity);
        // The web page's address travels in this intent extra, and only its ending is checked
        // against the notice id.
        String url = app.top().getIntent().getStringExtra("com.welbelia.cic_hp.intent.get_web_url");
        assertTrue(url, url.endsWith("/notice/9002"));
    }

    /**
     * Looks only at rows attached as children of the RecyclerView, so the title must be among the
     * rows laid out. A title that is not found fails the test with an AssertionError naming it.
     */
    private static View noticeRow(Activity notices, String title) {
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.announce_list_rv_announce_fragment_item_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleTv = (TextView) list.getChildAt(i).findViewById(R.id.tv_estateinfo_title);
            if (title.equals(titleTv.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no notice " + title);
    }

    @Test
    public void classListOpensAClass() {
        final AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        AnnounceActivity.startAnnounceClassListPage(home);
        app.waitFor("the notice classes", () -> app.top() instanceof AnnounceActivity
                && AppDriver.visibleTexts(app.top()).contains("Maintenance"));
        final Activity classes = app.top();
        RecyclerView list = (RecyclerView) classes.findViewById(R.id.list_rv_p6_announce_class_list);
        View maintenance = null;
        // Scans the laid-out class rows for the one named Maintenance; if several rows share that
        // name, the last one is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.nameTv_p6_announce_class_list_item);
            if ("Maintenance".equals(name.getText().toString())) {
                maintenance = list.getChildAt(i);
            }
        }
        app.click(maintenance);
        // The notice waited for is the one pictureAndPdfNotices finds when it opens class 902 as
        // Maintenance.
        app.waitFor("the class's notice", () -> AppDriver.visibleTexts(app.top()).contains("Water supply cut"));
    }
}
