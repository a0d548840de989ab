/*
 * Helper routines for push handling that share nothing but the log tag and can be called in any
 * order. printBundle turns a Bundle into a multi-line debug string, reading known keys with their
 * proper types and expanding a JSON extra into one line per field. The two checkAppRunState
 * methods scan up to 100 running tasks for one whose top activity belongs to a given package.
 * isApplicationBroughtToBackground looks only at the single top task.
 */
package com.welbelia.utils.thirdParty.jPush;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver {
    private static final String TAG = "JIGUANG_JpushReceiver";

    /**
     * Emits one "\nkey:K, value:V" line per entry; for example a NOTIFICATION_ID of 5 gives
     * "\nkey:cn.jpush.android.NOTIFICATION_ID, value:5", read with getInt rather than as a string.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty extra is only logged, and the loop moves on without adding a
                // line for it.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON field gets its own line, so {"a":1} yields
                    // "\nkey:cn.jpush.android.EXTRA, value: [a - 1]"; optString renders non-string
                    // values as text.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // On malformed JSON the lines already added for earlier fields stay, and the
                    // remaining bundle keys are still printed.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Every other non-empty key is read as a string, and any exception is swallowed so
                // one entry cannot stop the rest of the dump.
                try{
                    if (!TextUtils.isEmpty(key)){
                        sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
                    }
                } catch (Exception e){
                }
            }
        }
        return sb.toString();
    }

    /**
     * Stops at the first of up to 100 tasks whose top activity is in packageManage; with isDebug
     * set, each package it examines is logged.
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
        if(isDebug){Log.e(TAG, "checkAppRunState() - isAppRunning: " + isAppRunning);}
        return isAppRunning;
    }

    /**
     * Does the same scan without logging and returns true on the first match; it returns false
     * when no task matches or the list is empty.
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
        // Only the most recent task is read, and the result is true only when that task's top
        // activity belongs to another package; an empty task list gives false.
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
