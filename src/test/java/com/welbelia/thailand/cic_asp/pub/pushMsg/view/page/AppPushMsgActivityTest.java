/*
 * Simulates the push client delivering an opened notification while the app runs. After login, a
 * NotificationMessage is broadcast to the app's own package with the opened callback. The test
 * then waits for AppPushMsgActivity to show a dialog whose message is the notification's content.
 */
package com.welbelia.thailand.cic_asp.pub.pushMsg.view.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.welbelia.basic.AppDriver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/** A push notification the user opens while the app is running: AppPushMsgActivity shows its alert. */
@RunWith(RobolectricTestRunner.class)
public class AppPushMsgActivityTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void openedAlertNotificationShowsItsText() {
        final AppDriver app = new AppDriver();
        app.toHomeLoggedIn();

        // the push client hands the opened notification to the app's receiver
        NotificationMessage msg = new NotificationMessage();
        msg.msgId = "101";
        msg.notificationContent = "Water supply stops on floor 12 on Saturday 9:00-12:00.";
        // Extras are a JSON text with classID 0 and the same msgID as msgId.
        msg.notificationExtras = "{\"classID\":0,\"msgID\":\"101\"}";
        // setPackage limits delivery to the app's own receivers.
        app.app().sendBroadcast(new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE)
                .setPackage(app.app().getPackageName())
                .putExtra(JPushInterface.EXTRA_CALLBACK, JPushInterface.CALLBACK_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_PAYLOAD, msg));
        // Both must hold: the page on top and a dialog actually showing, not merely created.
        app.waitFor("the push message page", () -> app.top() instanceof AppPushMsgActivity
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The AlertDialog's message view uses the framework id android.R.id.message.
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertEquals("Water supply stops on floor 12 on Saturday 9:00-12:00.", message.getText().toString());
        assertTrue(app.launched().contains(AppPushMsgActivity.class));
    }
}
