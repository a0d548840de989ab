/*
 * Opens the inbox from the side menu and checks three ways of acting on one message: tapping it,
 * swiping it to reveal the mark-read button, and ticking and deleting it in edition mode.
 * openInbox waits until the list holds exactly the three seeded messages. row() finds a child view
 * of a row by adapter position. State is checked both on screen and in InboxMsgDataManager's
 * shared cache, whose positions match the adapter's.
 */
package com.welbelia.thailand.cic_asp.fun.inboxMsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.graphics.Rect;
import android.view.View;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.thailand.cic_asp.fun.inboxMsg.view.base.InboxMsgActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/**
 * The inbox, reached from the side menu: the messages, opening one (shown and marked read), and
 * marking one read from its swipe menu, and deleting one in edition mode.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    private static final String WATER = "The water supply stops on 8 November from 10:00 to 12:00.";

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    private Activity openInbox(final AppDriver app) {
        Activity home = app.toHomeLoggedIn();
        app.openSideMenu();
        app.click(home.findViewById(R.id.InboxMsgRl_main_fragment_home));
        // The count must be exactly 3, and the positions used below assume this seed in
        // newest-first order.
        app.waitFor("the inbox", () -> app.top() instanceof InboxMsgActivity
                && list(app.top()).getAdapter() != null && list(app.top()).getAdapter().getItemCount() == 3);
        return app.top();
    }

    private static RecyclerView list(Activity inbox) {
        return (RecyclerView) inbox.findViewById(R.id.list_rv_inbox_msg_fragment_list);
    }

    /**
     * The row must already be laid out; otherwise findViewHolderForAdapterPosition returns null
     * and this throws.
     */
    private static View row(Activity inbox, int position, int id) {
        RecyclerView list = list(inbox);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void openingAMessageShowsItAndMarksItRead() {
        final AppDriver app = new AppDriver();
        Activity inbox = openInbox(app);
        // newest first: the coupon (3), the water notice (2), the welcome (1)
        app.click(row(inbox, 1, R.id.ContentLl_inbox_msg_item_list));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // This checks the cached model rather than the row's look, at the same position 1 as the
        // tapped row.
        assertTrue(InboxMsgDataManager.sInboxMsgDataModel.getInboxMsgMultiPageBuzObjCache().getPageBuzObj8Position(1).isRead());
    }

    @Test
    public void swipingARowOpensItsMenu() {
        final AppDriver app = new AppDriver();
        Activity inbox = openInbox(app);
        View markRead = row(inbox, 1, R.id.MarkReadBtn_inbox_msg_item_list);
        // Before the swipe the button has no visible area, because the row's content covers it.
        assertFalse(markRead.getGlobalVisibleRect(new Rect()));
        // a finger swipes the water notice's row to the left
        app.swipeLeft(row(inbox, 1, R.id.ContentLl_inbox_msg_item_list));
        // The button found before the swipe is the one clicked. The same view is still attached
        // because the row was swiped, not rebound.
        app.click(markRead);
        app.waitFor("the notice read", () -> InboxMsgDataManager.sInboxMsgDataModel
                .getInboxMsgMultiPageBuzObjCache().getPageBuzObj8Position(1).isRead());
    }

    @Test
    public void editionModeDeletesTheTickedMessage() {
        final AppDriver app = new AppDriver();
        final Activity inbox = openInbox(app);
        assertFalse(inbox.findViewById(R.id.DeleteBtn_inbox_msg_fragment_list).isShown());
        // The title bar's edition entry swaps the list into tick mode and shows the bottom
        // buttons.
        app.click(inbox.findViewById(R.id.editionTv_inbox_msg_title_bar));
        assertTrue(inbox.findViewById(R.id.MarkReadBtn_inbox_msg_fragment_list).isShown());
        // In edition mode, a tap on the content ticks the row instead of opening it.
        app.click(row(inbox, 1, R.id.ContentLl_inbox_msg_item_list));
        app.click(inbox.findViewById(R.id.DeleteBtn_inbox_msg_fragment_list));
        app.waitFor("the list without the water notice", () -> list(inbox).getAdapter().getItemCount() == 2);
        // The coupon stays at 0, and the water notice that was at 1 is gone, so the welcome moves
        // up to position 1.
        assertEquals("Welcome to AWC Connext.",
                InboxMsgDataManager.sInboxMsgDataModel.getInboxMsgMultiPageBuzObjCache().getPageBuzObj8Position(1).getContent());
    }
}
