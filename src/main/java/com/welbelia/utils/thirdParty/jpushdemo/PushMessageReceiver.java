/*
 * Handles JPush SDK callbacks and forwards message and notification-open events inside the app as
 * a local broadcast with action "JPUSH_INTERFACE_MESSAGE_RECEIVED_ACTION". The broadcast carries
 * the bundle, the SDK action string and a start-way code. A notification arrival increments the
 * launcher icon badge and posts a sticky EventBus event. A registration id is stored through
 * NotifiUtils, and tag, alias and mobile-number results are handed to TagAliasOperatorHelper. The
 * JpushManager singleton supplies the debug flag, the activity to launch and, when known, whether
 * the app is in front.
 */
package com.welbelia.utils.thirdParty.jpushdemo;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.welbelia.leethink.badger.SystemLauncherAppIconBadgeUtil;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.thirdParty.jPush.JpushManager;
import com.welbelia.utils.thirdParty.other.model.bean.PushSetBean;
import com.welbelia.utils.thirdParty.other.model.bean.PushSwitchEnum;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PushMessageReceiver extends JPushMessageReceiver {
    private String TAG = "JIGUANG_PushMessageReceiver";
    JpushManager lJpushManager = JpushManager.getInstance();
    /**
     * Starts false and is refreshed from JpushManager only in onNotifyMessageOpened, so verbose
     * logging in the other callbacks follows the last value read there.
     */
    boolean lIsDebugMode = false;

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        L.e(TAG, "[onMessage] "+ customMessage);
        // The custom message's extra and title are packed as EXTRA_EXTRA and EXTRA_ALERT, and the
        // message is forwarded with start way 2 whatever the app's state.
        Bundle bundle = getBundle(customMessage.extra, customMessage.title);
        if(lIsDebugMode){
            L.d(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        }
        sendJpushBroadcast(context, bundle, "cn.jpush.android.intent.MESSAGE_RECEIVED",2);

    }

    private void processCustomMessage(Context context, CustomMessage customMessage) {

    }

    /**
     *  通知被打开时，将通知内容以广播的形式转发出去
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage msg) {
        L.e(TAG, "[onNotifyMessageOpened] "+ msg);
        lIsDebugMode = lJpushManager.isDebugMode();
        // For an opened notification, the notification content rather than a title fills the
        // EXTRA_ALERT slot.
        Bundle bundle = getBundle(msg.notificationExtras, msg.notificationContent);
        if(lIsDebugMode){
            L.d(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        }
        sendJpushBroadcast(context, bundle, "cn.jpush.android.intent.NOTIFICATION_OPENED",2);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        L.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The action extra identifies the pressed notification button; the three known values only
        // change the log line, and processing then continues the same way.
        String  nActionExtra =  intent.getExtras().getString(JPushInterface.EXTRA_NOTIFICATION_ACTION_EXTRA);
        if(nActionExtra == null){
            L.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
            L.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            L.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            L.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            L.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
        Bundle bundle = intent.getExtras();
        if(lIsDebugMode){
            L.d(TAG, "用户点击打开了通知");
            L.i(TAG, bundle.toString());
        }
        String packName = context.getApplicationContext().getPackageName();

        Boolean appInFront = JpushManager.getInstance().isAppInFront();
        // A non-null foreground state from JpushManager wins; when it is null, the running-task
        // scan for this package decides.
        boolean isAppRunning = appInFront != null ? appInFront : checkAppRunState(context, packName, lIsDebugMode);

        Class activityClass = lJpushManager.getActivityClass();
        // Without a configured activity class nothing is broadcast and the open is not reported to
        // JPush.
        if (activityClass == null) {
            return;
        }

        if (isAppRunning) {
            // In front, start way 0 is sent at once; in the background, start way 1 is sent after
            // 1000 ms on a Handler bound to the calling thread's looper.
            if (!isApplicationBroughtToBackground(context)) {
                //前台
                sendJpushBroadcast(context, bundle, "cn.jpush.android.intent.NOTIFICATION_OPENED",0);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //退到后台
                        sendJpushBroadcast(context, bundle, "cn.jpush.android.intent.NOTIFICATION_OPENED",1);
                    }
                }, 1000);
            }
        } else {
            if (lIsDebugMode) L.e(TAG, "程序没有启动");
            // The app is not running, so it launches activityClass; FLAG_ACTIVITY_NEW_TASK is
            // needed because a receiver context is not an Activity. The broadcast with start way 2
            // follows 1000 ms later.
            Intent notIntent = new Intent(context, activityClass);
            // 设置启动模式：在新的任务栈中启动
            notIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(notIntent);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendJpushBroadcast(context, bundle, "cn.jpush.android.intent.NOTIFICATION_OPENED", 2);
                }
            }, 1000);
        }
        // Reached on every path past the activity-class check, so the open is reported
        // immediately, even before a delayed broadcast fires.
        JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        L.e(TAG, "[onNotifyMessageArrived] " + message);
        //处理角标
        int oldCount = SystemLauncherAppIconBadgeUtil.getSystemLauncherAppIconCount();
        // The badge count is the stored count plus one, for example 3 becomes 4; the new value is
        // shown through both SysRes and the badge util and saved as the next starting count.
        int good = oldCount + 1;
        SysRes.setSystemLauncherAppIconBadge(context,good,"");
        SystemLauncherAppIconBadgeUtil.setSystemLauncherAppIconCount(good);
        SystemLauncherAppIconBadgeUtil.setSystemLauncherAppIconBadge(context,
                good,null);
        Log.e("--->", "onNotifyMessageArrived:"+oldCount );
        //发送个设置
        EventBus.getDefault().postSticky(new PushSetBean(PushSwitchEnum.PUSH_count));

    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        L.e(TAG,"[onNotifyMessageDismiss] "+ message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        L.e(TAG,"[onRegister] "+ registrationId);
        // Empty ids are dropped by NotifiUtils, so the last non-empty id stays stored.
        NotifiUtils.getInstance().setRegistrationID(registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        L.e(TAG,"[onConnected] "+ isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        L.e(TAG, "[onCommandResult] "+ cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        L.e(TAG, "[onTagOperatorResult] "+ jPushMessage.toString());
        // The result handling is delegated, and this receiver keeps no state of its own about tag,
        // alias or mobile-number operations.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context,jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        L.e(TAG, "[onCheckTagOperatorResult] "+ jPushMessage.toString());
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context,jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        L.e(TAG, "[onAliasOperatorResult] "+ jPushMessage.toString());
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context,jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        L.e(TAG, "[onMobileNumberOperatorResult] "+ jPushMessage.toString());
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context,jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        L.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

    /**
     * Either argument may be null and is stored as given; listeners read the values back with
     * EXTRA_EXTRA and EXTRA_ALERT.
     */
    private Bundle getBundle(String extra, String alert) {
        Bundle bundle = new Bundle();
        bundle.putString(JPushInterface.EXTRA_EXTRA, extra);
        bundle.putString(JPushInterface.EXTRA_ALERT, alert);
        return bundle;
    }

    /**
     *  通过本地广播把推送事件转发出去
     * @param extras
     * @param actionType
     * @param startWay   0 应用在前台, 1 应用在后台但是没有被回收, 2 应用被回收
     */
    private void sendJpushBroadcast(Context context, Bundle extras, String actionType, int startWay) {
        // Only receivers registered with LocalBroadcastManager in this process for this action
        // receive it, and they read JPUSH_KEY_BUNDLE, JPUSH_KEY_ACTION_TYPE and
        // JPUSH_KEY_START_WAY.
        Intent broadCastIntent = new Intent("JPUSH_INTERFACE_MESSAGE_RECEIVED_ACTION");
        broadCastIntent.putExtra("JPUSH_KEY_BUNDLE", extras);
        broadCastIntent.putExtra("JPUSH_KEY_ACTION_TYPE", actionType);
        broadCastIntent.putExtra("JPUSH_KEY_START_WAY", startWay);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadCastIntent);
    }

    /**
     * Returns true at the first of up to 100 running tasks whose top activity is in packageManage;
     * with isDebug set, each examined package is logged.
     */
    private boolean checkAppRunState(Context context, String packageManage, boolean isDebug) {
        boolean isAppRunning = false;
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (packageManage.equals(info.topActivity.getPackageName())) {
                isAppRunning = true;
                if(isDebug){Log.e(TAG, "" + info.topActivity.getPackageName());}
                break;
            }
            else
                if(isDebug){Log.i(TAG, "" + info.topActivity.getPackageName());}
        }
        if(isDebug){L.e(TAG, "checkAppRunState() - isAppRunning: " + isAppRunning);}
        return isAppRunning;
    }

    /**
     * This scan has no logging, and it returns false when no task matches or when the list is
     * empty.
     */
    public static boolean checkAppRunState(Context context, String packageManage){
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (packageManage.equals(info.topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    // 判断当前应用程序是否已退到后台
    public static boolean isApplicationBroughtToBackground(final Context context) {
        // Only the top task is checked; the method returns true when that task's top activity
        // belongs to another package, and false when it belongs to this app or no task is listed.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
