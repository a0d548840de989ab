package com.welbelia.fun.universalAnnounce;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.fun.universalAnnounce.impl.AnnounceActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Universal announcements: the class list, a class's notices as a list, and a notice's detail. */
@RunWith(RobolectricTestRunner.class)
public class AnnounceTest {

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
        AnnounceActivity.startAnnounceVerticalListPage(home, "901", "Building notices");
        app.waitFor("the notices", () -> app.top() instanceof AnnounceActivity
                && AppDriver.visibleTexts(app.top()).contains("Lift maintenance on Saturday"));
        final Activity notices = app.top();
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.announce_list_rv_announce_fragment_item_list);
        app.click(list.getChildAt(0));
        app.waitFor("the notice's text", () -> AppDriver.visibleTexts(app.top()).contains(
                "The lifts of Tower A stop from 8:00 to 12:00 on Saturday."));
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
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.nameTv_p6_announce_class_list_item);
            if ("Maintenance".equals(name.getText().toString())) {
                maintenance = list.getChildAt(i);
            }
        }
        app.click(maintenance);
        app.waitFor("the class's notice", () -> AppDriver.visibleTexts(app.top()).contains("Water supply cut"));
    }
}
