package com.welbelia.thailand.cic_asp.fun.news_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.capricorn.ArcMenu4Asp;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.base.NaActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * News & activities, reached from the home screen's arc menu (its 3rd item), with the backend
 * stand-in's "news" seed: the pager, a notice's detail with its like, the registration form's
 * checks, a registration and the history list, and a detail that fails to load.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsActivitiesTest {

    private static final int ARC_MENU_NEWS = 2;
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
        Activity home = app.toHomeLoggedIn();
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
        assertEquals("0 likes", like.getText().toString());
        app.click(like);
        assertTrue(like.isChecked());
        assertEquals("1 likes", like.getText().toString());
        app.click(like);
        assertEquals("0 likes", like.getText().toString());
    }

    @Test
    public void registerChecksTheParticipantsLimit() {
        AppDriver app = new AppDriver();
        Activity form = openRegister(app);
        // prefilled from the login: the contact number is there
        assertEquals(YOGA, text(form, R.id.na_register_title_of_activity_tv));
        app.type((EditText) form.findViewById(R.id.na_register_number_of_participants_et), "5");
        app.click(form.findViewById(R.id.na_register_submit_btn));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("You can register at most "));
    }

    @Test
    public void registerOpensTheHistory() {
        final AppDriver app = new AppDriver();
        final Activity form = openRegister(app);
        app.type((EditText) form.findViewById(R.id.na_register_number_of_participants_et), "1");
        app.click(form.findViewById(R.id.na_register_submit_btn));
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
            AppDriver.startServer();
        }
    }
}
