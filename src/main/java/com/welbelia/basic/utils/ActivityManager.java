/*
 * Singleton registry that keeps activities in a stack, with every instance method synchronized on
 * the one instance. Activities are registered once each. Closing one removes and finishes it;
 * closing all pops them from the newest down.
 */
package com.welbelia.basic.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the app's live activities in the order they were created, so that a page can close
 * itself through it and the kick-out handling can close them all.
 */
public class ActivityManager {

    private static ActivityManager sInstance;

    private final Stack<Activity> mActivityStack = new Stack<>();

    private ActivityManager() {
    }

    /**
     * Created lazily; the method lock keeps two threads from making two instances.
     */
    public static synchronized ActivityManager getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityManager();
        }
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        // Null and duplicate entries are skipped, so each activity is finished at most once by
        // finishAllActivity.
        if (activity != null && !mActivityStack.contains(activity)) {
            mActivityStack.add(activity);
        }
    }

    /** Removes the activity from the list and finishes it unless it is finishing already. */
    public synchronized void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removal is attempted even for an activity that was never added, in which case it does
        // nothing.
        mActivityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public synchronized void finishAllActivity() {
        while (!mActivityStack.isEmpty()) {
            // Pops the newest first; an activity already finishing is only removed.
            Activity activity = mActivityStack.pop();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
