/*
 * Opens the info/activity message list from home through MineActivity, taps the first row and
 * follows the tap into AppPushMsgActivity and on to the server. The server is started once for the
 * class and never reset, so the single test reads the seed as it stands. That seed gives two rows
 * here and leaves three notices in the shared "mine"/"userNotices" list after the delete. The
 * opened message is checked through the text of a showing dialog.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.view.page;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.bright_way.fun.mine.view.base.MineActivity;
import com.welbelia.stubs.server.MerchantServiceStub;
import com.welbelia.stubs.server.StubData;
import com.welbelia.thailand.cic_asp.fun.main.view.page.AppPushMsgActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The info/activity message list (QueryNoticeUsersInfo): tapping a system message opens it as
 * text (AppPushMsgActivity), and the opened message is deleted on the server
 * (BatchDeleteUserNoticeInfo).
 */
@RunWith(RobolectricTestRunner.class)
public class UserMessage4InfoActivityMultiListFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void tappedMessageOpensAndIsDeleted() {
        AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        MineActivity.startUserMessage4InfoActivityMultiListFragment(home);
        app.waitFor("the list", () -> app.top() instanceof MineActivity
                && AppDriver.visibleTexts(app.top()).contains("Fire drill"));
        Activity page = app.top();
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.list_rv_user_message_fragment_list);
        // The seed gives this list exactly two rows.
        assertEquals(2, rv.getAdapter().getItemCount());

        app.click(rv.getChildAt(0));
        app.waitFor("the message page", () -> app.top() instanceof AppPushMsgActivity
                && shownText().contains("Fire drill on Thursday 15:00: please leave by the east stairs."));
        // The delete reaches the server asynchronously, so the test polls until the notice with id
        // "2001", which the first row is expected to hold, is gone.
        app.waitFor("the message gone from the server", () -> StubData.find(
                MerchantServiceStub.getData().list("mine", "userNotices"), "UserNoticeInfoId", "2001") == null);
        // Three notices remaining shows that only the opened notice was deleted.
        assertEquals(3, MerchantServiceStub.getData().list("mine", "userNotices").size());
    }

    /** The messages of the dialogs showing. */
    private static List<String> shownText() {
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = (TextView) d.findViewById(android.R.id.message);
            // getShownDialogs can still list dialogs that were later dismissed, so isShowing keeps
            // only the open ones; a dialog without the standard message view is skipped.
            if (d.isShowing() && message != null) {
                out.add(message.getText().toString());
            }
        }
        return out;
    }
}
