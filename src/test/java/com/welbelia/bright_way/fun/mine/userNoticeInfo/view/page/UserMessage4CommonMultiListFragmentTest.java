/*
 * Drives the common message list through AppDriver against MerchantServiceStub. The tests edit the
 * server's "mine"/"userNotices" list directly before the page asks for it. The server is started
 * once to learn its port and restarted at that same port before every test, so each test begins
 * from the seed notices. Each test logs in, changes the notices, opens the list from home through
 * MineActivity and waits on row counts or visible texts, because loading is asynchronous.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.view.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.bright_way.fun.mine.view.base.MineActivity;
import com.welbelia.stubs.server.MerchantServiceStub;
import com.welbelia.stubs.server.StubData;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;

/**
 * The user's common message list (GetUserNoticeInfoList): the first page of ten, the next page on
 * scrolling to the end, and a pull-down refresh that brings a new message; an empty list shows its
 * text and tapping it loads again; an unreachable server shows the failure text.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMessage4CommonMultiListFragmentTest {

    private static int sPort;

    @BeforeClass
    public static void startServer() {
        sPort = URI.create(AppDriver.startServer()).getPort();
    }

    /** Each test starts from the seed's messages (two common ones), at the same address. */
    @Before
    public void freshServer() {
        // Restarting drops any notices an earlier test added or removed, and reusing sPort keeps
        // the address the app already uses.
        MerchantServiceStub.stop();
        MerchantServiceStub.start(sPort);
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /**
     * Builds one unread notice for user 1; the text goes into both NoticeInfoContent and
     * NoticeName, so the text checks hold whichever field a row shows.
     */
    static JsonObject notice(String id, String kind, int type, String content, String time) {
        JsonObject n = new JsonObject();
        n.addProperty("UserNoticeInfoId", id);
        n.addProperty("_UserId", "1");
        n.addProperty("_Kind", kind);
        n.addProperty("NoticeInfoType", type);
        n.addProperty("IsRead", false);
        n.addProperty("NoticeInfoContent", content);
        n.addProperty("NoticeName", content);
        n.addProperty("LastUpdateTime", time);
        return n;
    }

    /**
     * Appends to the list the server answers from, so the notice shows up only on the app's next
     * request.
     */
    static void addNotice(JsonObject n) {
        MerchantServiceStub.getData().list("mine", "userNotices").add(n);
    }

    /**
     * Counts adapter items rather than laid-out children, and returns 0 before an adapter exists,
     * so wait conditions can poll from the start.
     */
    static int rows(Activity page) {
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.list_rv_user_message_fragment_list);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void pagesOnScrollAndRefreshes() throws Exception {
        AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        // Ten notices with ids "3011" to "3020", plus the seed's two common ones, make twelve: one
        // full page of ten and a second page of two.
        for (int i = 1; i <= 10; i++) {
            addNotice(notice("30" + (10 + i), "common", 0, "Older notice " + i, "2026-11-" + (10 + i) + "T10:00:00"));
        }
        MineActivity.startUserMessage4CommonMultiListFragment(home);
        app.waitFor("the first page", () -> app.top() instanceof MineActivity && rows(app.top()) == 10);
        Activity page = app.top();
        assertTrue(AppDriver.visibleTexts(page).contains("Your visitor pass for Monday 10:00 has been approved."));

        RecyclerView rv = (RecyclerView) page.findViewById(R.id.list_rv_user_message_fragment_list);
        // Scrolling far past the end reaches the last row and asks for the next page, which brings
        // the remaining two rows, hence 12.
        rv.scrollBy(0, 100000);
        app.waitFor("the second page", () -> rows(page) == 12);

        addNotice(notice("3100", "common", 0, "Water stops on floor 12 on Saturday.", "2026-12-12T10:00:00"));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.findViewById(R.id.SwipeRefreshLayout_user_message_fragment_list);
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling its
        // onRefresh directly runs a refresh without faking a drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // A refresh reloads only the first page, so the count drops back to 10. Scrolling to the
        // top on each poll lays out the first rows, so the new notice's text can become visible.
        app.waitFor("the refreshed list", () -> {
            rv.scrollToPosition(0);
            return rows(page) == 10 && AppDriver.visibleTexts(page).contains("Water stops on floor 12 on Saturday.");
        });
    }

    @Test
    public void emptyListOffersReload() {
        AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        // Removing the seed's two common notices, ids "1001" and "1002", leaves this list empty.
        MerchantServiceStub.getData().list("mine", "userNotices").remove(
                StubData.find(MerchantServiceStub.getData().list("mine", "userNotices"), "UserNoticeInfoId", "1001"));
        MerchantServiceStub.getData().list("mine", "userNotices").remove(
                StubData.find(MerchantServiceStub.getData().list("mine", "userNotices"), "UserNoticeInfoId", "1002"));
        MineActivity.startUserMessage4CommonMultiListFragment(home);
        app.waitFor("the empty text", () -> app.top() instanceof MineActivity
                && app.top().findViewById(R.id.emptyTv_user_message_fragment_list).isShown());
        Activity page = app.top();

        addNotice(notice("3200", "common", 0, "Your parcel has arrived.", "2026-12-13T09:00:00"));
        // Tapping the empty text requests the list again, and the list now holds only the notice
        // just added.
        app.click(page.findViewById(R.id.emptyTv_user_message_fragment_list));
        app.waitFor("the new message", () -> AppDriver.visibleTexts(page).contains("Your parcel has arrived."));
    }

    @Test
    public void unreachableServerShowsTheFailure() {
        AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        // Stopping the server before the page opens makes the first load fail; the test then needs
        // both the failure view and the network-failure toast.
        MerchantServiceStub.stop();
        MineActivity.startUserMessage4CommonMultiListFragment(home);
        app.waitFor("the failure text", () -> app.top() instanceof MineActivity
                && app.top().findViewById(R.id.failTv_user_message_fragment_list).isShown());
        assertEquals(home.getString(com.welbelia.utils.R.string.util_toast_network_fail), ShadowToast.getTextOfLatestToast());
    }
}
