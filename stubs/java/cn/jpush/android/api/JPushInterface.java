/*
 * Stand-in for the JPush Android client (cn.jpush.android.api.JPushInterface). The Android client
 * (cn.jiguang.sdk:jpush) is not served, and a push service is not rebuilt here: this plain stand-in
 * lets the app's code run. It gives the install a registration id (made once, kept in the app's
 * preferences), keeps alias and tags locally, and reports every operation as succeeded to the
 * app's JPushMessageReceiver through a broadcast to the app's own package. No message ever comes
 * from a server.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_ACTION_EXTRA = "cn.jpush.android.NOTIFIACATION_ACTION_EXTRA";

    /** The broadcast the app's JPushMessageReceiver gets, as with the real client. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** Which callback of JPushMessageReceiver the broadcast is for, and its argument. */
    public static final String EXTRA_CALLBACK = "cn.jpush.android.standin.CALLBACK";
    public static final String EXTRA_PAYLOAD = "cn.jpush.android.standin.PAYLOAD";

    public static final String CALLBACK_REGISTER = "register";
    public static final String CALLBACK_CONNECTED = "connected";
    public static final String CALLBACK_MESSAGE = "message";
    public static final String CALLBACK_NOTIFICATION_ARRIVED = "notificationArrived";
    public static final String CALLBACK_NOTIFICATION_OPENED = "notificationOpened";
    public static final String CALLBACK_TAG = "tag";
    public static final String CALLBACK_ALIAS = "alias";

    private static final String PREFS = "cn.jpush.android.standin";
    private static final String KEY_REGISTRATION_ID = "registrationId";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_STOPPED = "stopped";

    private static boolean sDebugMode;

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    /** Starts the push client: the first start gives the install its registration id. */
    public static void init(Context context) {
        SharedPreferences sp = prefs(context);
        if (sp.getString(KEY_REGISTRATION_ID, null) == null) {
            // The real client gets its registration id from the push server; here the id is made
            // locally as the first 19 hex characters of a random UUID.
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString(KEY_REGISTRATION_ID, id).apply();
            deliver(context, CALLBACK_REGISTER, id);
        }
        // This is sent on every init and is always true; the real client calls onConnected when
        // its connection to the server changes, including with false.
        deliver(context, CALLBACK_CONNECTED, Boolean.TRUE);
    }

    /** The registration id, empty before init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        deliver(context, CALLBACK_ALIAS, new JPushMessage(sequence, 0, alias, null, null, false, null));
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        deliver(context, CALLBACK_ALIAS, new JPushMessage(sequence, 0, null, null, null, false, null));
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        Set<String> copy = tags == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(tags);
        prefs(context).edit().putStringSet(KEY_TAGS, new HashSet<String>(copy)).apply();
        deliver(context, CALLBACK_TAG, new JPushMessage(sequence, 0, null, copy, null, false, null));
    }

    public static void cleanTags(Context context, int sequence) {
        prefs(context).edit().remove(KEY_TAGS).apply();
        deliver(context, CALLBACK_TAG, new JPushMessage(sequence, 0, null, new LinkedHashSet<String>(), null, false, null));
    }

    public static void stopPush(Context context) {
        // This only stores the flag, and nothing here reads it except isPushStopped. The real
        // client stops its push service, so no messages arrive until resumePush; here, broadcasts
        // sent to the receiver still arrive.
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    /** The real client reports the open to the push server; here it is only logged. */
    public static void reportNotificationOpened(Context context, String msgId) {
        if (sDebugMode) {
            android.util.Log.d("JPushInterface", "notification opened: " + msgId);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void deliver(Context context, String callback, Serializable payload) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_CALLBACK, callback);
        intent.putExtra(EXTRA_PAYLOAD, payload);
        context.sendBroadcast(intent);
    }
}
