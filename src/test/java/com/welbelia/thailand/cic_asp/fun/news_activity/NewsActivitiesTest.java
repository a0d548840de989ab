/*
 * Works through news and activities from the arc menu's news item with the shared server's "news"
 * seed. The helpers are layered: openPager waits for the first notice's title, openDetail taps its
 * image, and openRegister taps the detail's register button. So each test starts one step deeper
 * and reuses the same waits. The later tests log in as "visitor" and reach the history from the
 * pager's title bar. One test then changes the seed's registrations in MerchantServiceStub to
 * check a pull to refresh. detailThatFailsToLoadShowsRetry stops the class's shared server and
 * must restart it, or every later test would lose its backend.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.capricorn.ArcMenu4Asp;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.stubs.server.MerchantServiceStub;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.base.NaActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;

/**
 * News & activities, reached from the home screen's arc menu (its 3rd item), with the backend
 * stand-in's "news" seed: the pager, a notice's detail with its like, the registration form's
 * checks (contact number and participants required, remarks of at most 100 bytes, the places
 * left, a valid e-mail), a registration and the history list, a detail that fails to load, and the seed user
 * "visitor"'s registration history (the pager's title bar, paged to the third notice) with its detail and pull to refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsActivitiesTest {

    /**
     * Item index 2 is the third item, counted apart from the toggle, which is the menu's last
     * child.
     */
    private static final int ARC_MENU_NEWS = 2;
    /**
     * The first notice's title. The pager, the detail and the register form are each recognised by
     * it.
     */
    private static final String YOGA = "Yoga in the sky garden";

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Activity openPager(final AppDriver app) {
        // Logs in as the default user first; the two-argument form takes a home that is already
        // open, as for the visitor.
        return openPager(app, app.toHomeLoggedIn());
    }

    private Activity openPager(final AppDriver app, Activity home) {
        ArcMenu4Asp menu = (ArcMenu4Asp) home.findViewById(R.id.ArcMenu_main_fragment_home);
        app.click(menu.getChildAt(menu.getChildCount() - 1));
        app.click(menu.getChildAt(ARC_MENU_NEWS));
        app.waitFor("the news pager", () -> app.top() instanceof NaActivity
                && YOGA.equals(text(app.top(), R.id.na_pager_title_tv)));
        return app.top();
    }

    private Activity openDetail(final AppDriver app) {
        final Activity pager = openPager(app);
        app.click(pager.findViewById(R.id.na_content_img));
        // top() != pager is needed because the detail is also an NaActivity.
        app.waitFor("the notice's detail", () -> app.top() != pager && app.top() instanceof NaActivity
                && app.top().findViewById(R.id.na_detail_title_tv) != null
                && YOGA.equals(text(app.top(), R.id.na_detail_title_tv)));
        return app.top();
    }

    private Activity openRegister(final AppDriver app) {
        final Activity detail = openDetail(app);
        app.click(detail.findViewById(R.id.na_detail_register_btn));
        app.waitFor("the register form", () -> app.top() != detail
                && app.top().findViewById(R.id.na_register_submit_btn) != null);
        return app.top();
    }

    @Test
    public void detailLikesAndUnlikes() {
        AppDriver app = new AppDriver();
        Activity detail = openDetail(app);
        CheckBox like = (CheckBox) detail.findViewById(R.id.na_detail_like_cb);
        // The label counts likes, with the plural wording fixed; the second click brings it back
        // to 0, so the seed's count is unchanged after the test.
        assertEquals("0 likes", like.getText().toString());
        app.click(like);
        assertTrue(like.isChecked());
        assertEquals("1 likes", like.getText().toString());
        app.click(like);
        assertEquals("0 likes", like.getText().toString());
    }

    @Test
    public void registerChecksTheForm() {
        AppDriver app = new AppDriver();
        Activity form = openRegister(app);
        // prefilled from the login: the contact number is there
        assertEquals(YOGA, text(form, R.id.na_register_title_of_activity_tv));
        View submit = form.findViewById(R.id.na_register_submit_btn);
        EditText contact = (EditText) form.findViewById(R.id.na_register_contact_number_et);
        EditText participants = (EditText) form.findViewById(R.id.na_register_number_of_participants_et);
        // without a contact number or a number of participants there is no submitting
        app.type(participants, "5");
        // Five participants and the prefilled contact number are enough to enable submit.
        assertTrue(submit.isEnabled());
        String tel = contact.getText().toString();
        // A single space counts as empty; putting back the prefilled number enables submit again.
        app.type(contact, " ");
        assertFalse(submit.isEnabled());
        app.type(contact, tel);
        assertTrue(submit.isEnabled());
        // remarks take at most 100 bytes
        EditText remarks = (EditText) form.findViewById(R.id.na_register_remarks_et);
        // 120 'a's are 120 one-byte characters; the field keeps 100, and the counter shows typed
        // over limit.
        app.type(remarks, new String(new char[120]).replace('\0', 'a'));
        assertEquals(100, remarks.getText().length());
        assertEquals("100/100", text(form, R.id.na_register_remark_limit_cnt_tv));
        // more participants than the places left for the user
        app.click(submit);
        String toast = ShadowToast.getTextOfLatestToast();
        // Only the prefix is compared, because the number of places left comes from the seed.
        assertTrue(toast, toast.startsWith("You can register at most "));
        // the submit button takes one tap in 5 s
        try {
            Thread.sleep(5100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Dropping to one participant passes the places check, so this submit reaches the e-mail
        // check.
        app.type(participants, "1");
        app.type((EditText) form.findViewById(R.id.na_register_email_et), "demo@example");
        app.click(submit);
        assertEquals("Please enter a valid email address.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerWithAWordForParticipantsAsksForANumber() {
        final AppDriver app = new AppDriver();
        final Activity form = openRegister(app);
        // A word for the count is refused with the range toast, and the form neither closes nor
        // loses its place on top.
        app.type((EditText) form.findViewById(R.id.na_register_number_of_participants_et), "two");
        app.click(form.findViewById(R.id.na_register_submit_btn));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast != null && toast.startsWith("Please enter a number of participants from 1 to "));
        assertTrue(app.top() == form && !form.isFinishing());
    }

    @Test
    public void registerOpensTheHistory() {
        final AppDriver app = new AppDriver();
        final Activity form = openRegister(app);
        app.type((EditText) form.findViewById(R.id.na_register_number_of_participants_et), "1");
        app.click(form.findViewById(R.id.na_register_submit_btn));
        // A registration sent with one participant opens the history, which must list the yoga
        // notice.
        app.waitFor("the registration history", () -> app.top() != form && app.top() instanceof NaActivity
                && app.top().findViewById(R.id.list_rv_na_history_fragment_list) != null
                && AppDriver.visibleTexts(app.top()).contains(YOGA));
    }

    @Test
    public void detailThatFailsToLoadShowsRetry() {
        final AppDriver app = new AppDriver();
        final Activity pager = openPager(app);
        // the backend goes away before the tap
        AppDriver.stopServer();
        try {
            app.click(pager.findViewById(R.id.na_content_img));
            app.waitFor("the failed detail", () -> app.top() != pager
                    && app.top().findViewById(R.id.na_detail_fail_tv) != null
                    && app.top().findViewById(R.id.na_detail_fail_tv).isShown());
        } finally {
            // The server is restarted even if the wait fails, because every later test in the
            // class needs it.
            AppDriver.startServer();
        }
    }

    /**
     * The title of the seeded registration that "visitor" has made.
     */
    private static final String WINE = "Wine tasting evening";

    /** Logged in as "visitor", the history from the pager's title bar: the seed's registration. */
    private Activity openVisitorsHistory(final AppDriver app) {
        // The test goes to the login page directly, so it logs in as "visitor" instead of the
        // default user.
        app.toLoginPage();
        app.submitLogin("visitor", "visitor5678");
        app.waitFor("the home screen", () -> app.top() instanceof MainActivity);
        final Activity pager = openPager(app, app.top());
        // paging to the third notice keeps History on the title bar
        TabLayout tabs = (TabLayout) pager.findViewById(R.id.tabLayout_na_pager_fragment);
        // The tab layout's first child is its tab strip, and its children are the tabs; tapping
        // tabs 1 and then 2 pages to the third notice.
        app.click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        app.click(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        assertTrue("History is shown", pager.findViewById(R.id.historyTv_na_title_bar).isShown());
        app.click(pager.findViewById(R.id.historyTv_na_title_bar));
        // The history is recognised by its list and the visitor's registration title.
        app.waitFor("the registration history", () -> app.top() != pager
                && app.top().findViewById(R.id.list_rv_na_history_fragment_list) != null
                && AppDriver.visibleTexts(app.top()).contains(WINE));
        return app.top();
    }

    @Test
    public void historyRowOpensTheRegistrationsDetail() {
        final AppDriver app = new AppDriver();
        final Activity history = openVisitorsHistory(app);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.list_rv_na_history_fragment_list);
        // The first laid-out row is the only registration, and tapping it opens that
        // registration's detail.
        app.click(list.getChildAt(0));
        app.waitFor("the registration's detail", () -> app.top().findViewById(R.id.na_history_detail_first_name_tv) != null
                && "Vera".equals(text(app.top(), R.id.na_history_detail_first_name_tv)));
        Activity detail = app.top();
        assertEquals("0812345679", text(detail, R.id.na_history_detail_contact_number_tv));
        assertEquals("visitor@example.com", text(detail, R.id.na_history_detail_email_tv));
        assertEquals("2", text(detail, R.id.na_history_detail_number_of_participants_tv));
        // the page scrolls down to its last value
        View remarks = detail.findViewById(R.id.na_history_detail_remarks_tv);
        // With immediate set to true, the enclosing scroll moves at once, without an animation, so
        // the visibility check can follow straight away.
        remarks.requestRectangleOnScreen(new Rect(0, 0, remarks.getWidth(), remarks.getHeight()), true);
        assertTrue(remarks.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void historyPulledDownShowsARegistrationMadeElsewhere() {
        final AppDriver app = new AppDriver();
        Activity history = openVisitorsHistory(app);
        final RecyclerView list = (RecyclerView) history.findViewById(R.id.list_rv_na_history_fragment_list);
        // The visitor starts with exactly the one seeded registration.
        assertEquals(1, list.getAdapter().getItemCount());
        // meanwhile the visitor registers for the yoga class on another phone
        JsonArray registrations = MerchantServiceStub.getData().list("news", "registrations");
        // deepCopy leaves the seed entry untouched. The new ActivityRegId 99 and NoticeId 2 make
        // the copy a second registration for the yoga notice.
        JsonObject other = registrations.get(0).getAsJsonObject().deepCopy();
        other.addProperty("ActivityRegId", 99);
        other.addProperty("NoticeId", 2);
        registrations.add(other);

        pullDown(app, (SwipeRefreshLayout) history.findViewById(R.id.SwipeRefreshLayout_na_history_fragment_list));
        app.waitFor("both registrations", () -> list.getAdapter().getItemCount() == 2
                && AppDriver.visibleTexts(app.top()).contains(YOGA));
    }

    /** A finger drags the list down by half the screen and lets go. */
    private static void pullDown(AppDriver app, SwipeRefreshLayout layout) {
        // All events share one down time, and each later event adds to it.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The drag starts 10 px from the top, and ten moves of 40 px take it to 410. The up event
        // comes 20 ms after the last move, at the same 400 px offset.
        float y = 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + 40 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 400, 0));
        // 800 ms of frames let the spinner finish its animation before the end call below.
        app.runFrames(Duration.ofMillis(800));
        // A device then calls the spinner view's onAnimationEnd, which starts the refresh;
        // Robolectric runs the spinner's animation but doesn't make that call, so it's made here.
        View spinner = layout.getChildAt(layout.getChildCount() - 1);
        try {
            // onAnimationEnd is declared by View and isn't public, so it is looked up there and
            // made accessible. Any reflective failure is turned into an AssertionError that fails
            // the test.
            java.lang.reflect.Method onAnimationEnd = View.class.getDeclaredMethod("onAnimationEnd");
            onAnimationEnd.setAccessible(true);
            onAnimationEnd.invoke(spinner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Settling lets the refresh that was started reload the list before the caller waits on
        // it.
        app.settle();
    }
}
