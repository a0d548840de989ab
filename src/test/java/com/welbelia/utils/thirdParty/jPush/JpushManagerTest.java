package com.welbelia.utils.thirdParty.jPush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.thailand.cic_asp.fun.settings.view.base.SettingsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;

/**
 * Push on/off from settings' notifications page: the switch stops the push client and drops the
 * user's alias (JpushManager through AppJpushManager), and turning it on again resumes push with
 * the alias back.
 */
@RunWith(RobolectricTestRunner.class)
public class JpushManagerTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    private static String alias(Context context) {
        SharedPreferences sp = context.getSharedPreferences("cn.jpush.android.standin", Context.MODE_PRIVATE);
        return sp.getString("alias", null);
    }

    @Test
    public void notificationsSwitchStopsAndResumesPush() {
        AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        Context context = app.app();
        assertFalse(JPushInterface.isPushStopped(context));
        assertEquals("user_1", alias(context));

        SettingsActivity.start(home);
        app.waitFor("the settings page", () -> app.top() instanceof SettingsActivity
                && app.top().findViewById(R.id.ll_notifications) != null);
        app.click(app.top().findViewById(R.id.ll_notifications));
        app.waitFor("the notifications page", () -> app.top() instanceof PersonalCenterActivity
                && app.top().findViewById(R.id.iv) != null);
        Activity page = app.top();

        app.click(page.findViewById(R.id.iv));
        assertTrue(JPushInterface.isPushStopped(context));
        assertNull(alias(context));

        app.click(page.findViewById(R.id.iv));
        assertFalse(JPushInterface.isPushStopped(context));
        assertEquals("user_1", alias(context));
    }
}
