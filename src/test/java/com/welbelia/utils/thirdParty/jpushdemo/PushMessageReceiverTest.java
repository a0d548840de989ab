package com.welbelia.utils.thirdParty.jpushdemo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.welbelia.basic.AppDriver;
import com.welbelia.leethink.badger.SystemLauncherAppIconBadgeUtil;
import com.welbelia.utils.thirdParty.other.model.bean.PushSetBean;
import com.welbelia.utils.thirdParty.other.model.bean.PushSwitchEnum;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/**
 * The app's push receiver: a notification arriving raises the launcher badge by one and posts the
 * sticky count event.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    private static void arrive(AppDriver app, String text) {
        NotificationMessage msg = new NotificationMessage();
        // Both arrivals share this msgId, so the expected rise of two also requires the receiver
        // not to skip a repeated id.
        msg.msgId = "201";
        msg.notificationContent = text;
        app.app().sendBroadcast(new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE)
                .setPackage(app.app().getPackageName())
                .putExtra(JPushInterface.EXTRA_CALLBACK, JPushInterface.CALLBACK_NOTIFICATION_ARRIVED)
                .putExtra(JPushInterface.EXTRA_PAYLOAD, msg));
        app.settle();
    }

    @Test
    public void arrivalsRaiseTheBadgeAndPostTheCountEvent() {
        AppDriver app = new AppDriver();
        app.toHomeLoggedIn();
        int before = SystemLauncherAppIconBadgeUtil.getSystemLauncherAppIconCount();

        arrive(app, "Parcel waiting at the front desk.");
        arrive(app, "Visitor arrived.");

        assertEquals(before + 2, SystemLauncherAppIconBadgeUtil.getSystemLauncherAppIconCount());
        PushSetBean event = EventBus.getDefault().getStickyEvent(PushSetBean.class);
        assertEquals(PushSwitchEnum.PUSH_count, event.getPushSwitchEnum());
    }
}
