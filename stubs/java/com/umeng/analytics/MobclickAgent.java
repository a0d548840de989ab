/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which is not served. An
 * analytics service is not rebuilt here: this plain stand-in only keeps the page and session
 * events in memory (and logs them) so that the app's calls run.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final int MAX_EVENTS = 200;
    private static final List<String> sEvents = new ArrayList<String>();

    public static void onPageStart(String pageName) {
        record("pageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        record("pageEnd " + pageName);
    }

    public static void onResume(Context context) {
        record("resume " + (context == null ? null : context.getClass().getName()));
    }

    public static void onPause(Context context) {
        record("pause " + (context == null ? null : context.getClass().getName()));
    }

    private static synchronized void record(String event) {
        // Only the latest 200 events are kept, oldest dropped first, and nothing is reported to
        // Umeng as the real agent does.
        if (sEvents.size() >= MAX_EVENTS) {
            sEvents.remove(0);
        }
        sEvents.add(event);
        Log.d(TAG, event);
    }
}
