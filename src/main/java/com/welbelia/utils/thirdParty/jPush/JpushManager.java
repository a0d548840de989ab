/*
 * Connects the JPush client to the rest of the app through one instance per application context.
 * Callers use stopOrResumeJpush to start the client and switch it on or off. They use
 * setTagsAndAlias or deleteTagsAndAlias to bind or unbind this install, and each of those calls
 * takes a fresh number from one shared sequence counter. Push events arrive as local broadcasts;
 * the receiver registered in the constructor unpacks them in dispatch and routes them to one of
 * two listener lists. A lifecycle callback on the Application keeps the started-activity count
 * that isAppInFront reads.
 */
package com.welbelia.utils.thirdParty.jPush;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.welbelia.basic.AppBaseApplication;
import com.welbelia.utils.resource.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's one entry to JPush: starts, stops and resumes the push client, sets or clears the
 * alias and tags, and hands the local broadcasts of
 * {@link com.welbelia.utils.thirdParty.jpushdemo.PushMessageReceiver} on to its listeners
 * (notification opened to the receive listeners, every other action to the other-action listeners).
 * It also keeps count of the app's started activities, so it can tell whether the app is in front.
 */
public class JpushManager {
    private static final String TAG = "JIGUANG_JpushManager";

    /** The local broadcast PushMessageReceiver sends, and the extras it carries. */
    public static final String JPUSH_INTERFACE_MESSAGE_RECEIVED_ACTION = "JPUSH_INTERFACE_MESSAGE_RECEIVED_ACTION";
    public static final String JPUSH_KEY_BUNDLE = "JPUSH_KEY_BUNDLE";
    public static final String JPUSH_KEY_ACTION_TYPE = "JPUSH_KEY_ACTION_TYPE";
    public static final String JPUSH_KEY_START_WAY = "JPUSH_KEY_START_WAY";
    /**
     * dispatch compares the action extra with this string using equals, so the text must match
     * exactly; every other action goes to the other-action listeners.
     */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    private static JpushManager sInstance;

    private final Context mContext;
    private final boolean mDebugMode;
    /**
     * Guards the one-time setDebugMode and init in stopOrResumeJpush; it is never reset, so init
     * runs once per instance.
     */
    private boolean mInited = false;
    /**
     * Source of the sequence numbers passed to the JPush tag and alias calls. Each call
     * pre-increments it, so the first request sends 1, and the results TagAliasOperatorHelper logs
     * can be matched to their request by this number.
     */
    private int mSequence = 0;
    /** Started activities of this app; -1 until the first activity event is seen. */
    private int mStartedActivityCount = -1;

    /**
     * The add methods keep both lists free of nulls and of duplicates by equals; the clear methods
     * drop every listener at once.
     */
    private final List<JpushMessageReceiveListener> mReceiveListeners = new ArrayList<>();
    private final List<JpushMessageReceiveListener> mOtherActionListeners = new ArrayList<>();

    /** One per application: a new application (the app started again in the same process) gets a new one. */
    public static synchronized JpushManager getInstance() {
        // Compares by identity. When AppBaseApplication.getContext() returns a different object
        // than the one held, a new instance is built, and it registers its own receiver and
        // lifecycle callback.
        if (sInstance == null || sInstance.mContext != AppBaseApplication.getContext()) {
            sInstance = new JpushManager(AppBaseApplication.getContext());
        }
        return sInstance;
    }

    private JpushManager(Context context) {
        mContext = context;
        // FLAG_DEBUGGABLE is set for debuggable builds, so the JPush debug mode follows the build
        // type.
        mDebugMode = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Listens only on the in-process LocalBroadcastManager, so only broadcasts sent through it
        // with JPUSH_INTERFACE_MESSAGE_RECEIVED_ACTION reach dispatch.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dispatch(intent);
            }
        }, new IntentFilter(JPUSH_INTERFACE_MESSAGE_RECEIVED_ACTION));
        // Counting activities needs an Application. With any other context no callback is
        // registered, mStartedActivityCount stays -1 and isAppInFront keeps returning null.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new ActivityCounter());
        }
    }

    /** Starts the client once, then resumes it when open is true and stops it otherwise. */
    public void stopOrResumeJpush(boolean open) {
        // setDebugMode runs before init so that the debug setting already applies when the client
        // starts.
        if (!mInited) {
            JPushInterface.setDebugMode(mDebugMode);
            JPushInterface.init(mContext);
            mInited = true;
        }
        if (open) {
            // The state is toggled only when it differs from the wanted one, so repeated calls
            // with the same value make no further resumePush or stopPush calls.
            if (JPushInterface.isPushStopped(mContext)) {
                JPushInterface.resumePush(mContext);
            }
        } else if (!JPushInterface.isPushStopped(mContext)) {
            JPushInterface.stopPush(mContext);
        }
        L.d(TAG, "stopOrResumeJpush open=" + open);
    }

    public void setTagsAndAlias(TagAlia tagAlia) {
        if (tagAlia == null) {
            return;
        }
        // The alias and the tags get separate sequence numbers; starting from 0, the alias call
        // sends 1 and the tag call sends 2. A null alias is passed on unchanged.
        JPushInterface.setAlias(mContext, ++mSequence, tagAlia.getAlias());
        // Trimming comes before insertion, so the LinkedHashSet drops duplicates that differ only
        // by spaces and keeps first-seen order; for example {" a", "a ", "", null, "b"} becomes
        // [a, b].
        LinkedHashSet<String> tags = new LinkedHashSet<>();
        if (tagAlia.getTags() != null) {
            for (String tag : tagAlia.getTags()) {
                if (tag != null && tag.trim().length() > 0) {
                    tags.add(tag.trim());
                }
            }
        }
        // The set is sent even when it is empty, which happens when there were no tags or none
        // survived the blank check.
        JPushInterface.setTags(mContext, ++mSequence, tags);
    }

    public void deleteTagsAndAlias() {
        // Two separate requests with two sequence numbers; the tag clearing is issued without
        // waiting for the alias result.
        JPushInterface.deleteAlias(mContext, ++mSequence);
        JPushInterface.cleanTags(mContext, ++mSequence);
    }

    public void addReceiveListener(JpushMessageReceiveListener listener) {
        if (listener != null && !mReceiveListeners.contains(listener)) {
            mReceiveListeners.add(listener);
        }
    }

    public void clearReceiveListener() {
        mReceiveListeners.clear();
    }

    public void addOtherActionListener(JpushMessageReceiveListener listener) {
        if (listener != null && !mOtherActionListeners.contains(listener)) {
            mOtherActionListeners.add(listener);
        }
    }

    public void clearOtherActionListener() {
        mOtherActionListeners.clear();
    }

    /**
     * @return whether one of the app's activities is started, or null while no activity event has
     * been seen yet (the caller then checks the running tasks itself)
     */
    public Boolean isAppInFront() {
        // -1 means no activity has been created, started or resumed since the callback was
        // registered.
        if (mStartedActivityCount < 0) {
            return null;
        }
        return mStartedActivityCount > 0;
    }

    public boolean isDebugMode() {
        return mDebugMode;
    }

    /** The activity opened when a notification is tapped while the app is not running: the launcher one. */
    public Class getActivityClass() {
        // Null when the package declares no launcher activity; a missing component is treated the
        // same way.
        Intent launch = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return null;
        }
        try {
            return Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            L.e(TAG, "launcher activity not found: " + e.getMessage());
            return null;
        }
    }

    private void dispatch(Intent intent) {
        String action = intent.getStringExtra(JPUSH_KEY_ACTION_TYPE);
        // A missing start-way extra defaults to 2, the not-running value of the listener's result
        // parameter.
        int startWay = intent.getIntExtra(JPUSH_KEY_START_WAY, 2);
        Bundle bundle = intent.getBundleExtra(JPUSH_KEY_BUNDLE);
        // Both strings stay null when no bundle was attached, and listeners receive those nulls.
        String extra = bundle == null ? null : bundle.getString(JPushInterface.EXTRA_EXTRA);
        String alert = bundle == null ? null : bundle.getString(JPushInterface.EXTRA_ALERT);
        // Broadcasts without an action type are dropped here, after the extras have been read.
        if (action == null) {
            return;
        }
        List<JpushMessageReceiveListener> listeners = ACTION_NOTIFICATION_OPENED.equals(action)
                ? mReceiveListeners : mOtherActionListeners;
        // Iterates over a copy, so a listener may add or clear listeners during its callback
        // without a ConcurrentModificationException.
        for (JpushMessageReceiveListener listener : new ArrayList<>(listeners)) {
            listener.OnReceiveJpushMessage(action, startWay, extra, alert);
        }
    }

    /**
     * Counts started activities minus stopped ones. Created and resumed events only lift the count
     * out of its unset state, so the app is seen as in front even if a start event was missed.
     */
    private class ActivityCounter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (mStartedActivityCount < 0) {
                mStartedActivityCount = 0;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Math.max turns the unset -1 into 0 before adding, so the first start gives 1, not 0.
            mStartedActivityCount = Math.max(mStartedActivityCount, 0) + 1;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // A resume that arrives with no counted start (count 0 or -1) still means an activity
            // is showing, so the count is forced to 1.
            if (mStartedActivityCount <= 0) {
                mStartedActivityCount = 1;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Clamped at 0, so stops without a matching counted start cannot push the count
            // negative; for example from -1 or 0 it becomes 0, not -2 or -1.
            mStartedActivityCount = Math.max(mStartedActivityCount - 1, 0);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** The alias and tags one install is known by on the push server. */
    public static class TagAlia {
        private String alias;
        private String[] tags;

        public TagAlia(String alias, String[] tags) {
            this.alias = alias;
            this.tags = tags;
        }

        public String getAlias() {
            return alias;
        }

        public String[] getTags() {
            return tags;
        }

        @Override
        public String toString() {
            return "TagAlia{alias='" + alias + "', tags=" + Arrays.toString(tags) + "}";
        }
    }

    /**
     * Both listener lists hold this type. dispatch calls it on the main thread, where
     * LocalBroadcastManager delivers its broadcasts.
     */
    public interface JpushMessageReceiveListener {
        /**
         * @param jpushMessageAction the JPush action, e.g. cn.jpush.android.intent.NOTIFICATION_OPENED
         * @param result             how the app was when it came: 0 in front, 1 in the background, 2 not running
         * @param message            the message's extra (JSON)
         * @param error              the message's alert text
         */
        void OnReceiveJpushMessage(String jpushMessageAction, int result, String message, String error);
    }
}
