/*
 * Keeps the launcher icon's unread count and broadcasts it to launchers that support badges. The
 * count lives in private SharedPreferences, with the static sCount as a copy used when no
 * application context exists. Storing a count and broadcasting a badge are separate calls:
 * setSystemLauncherAppIconCount does not update the icon, so callers pass the count to
 * setSystemLauncherAppIconBadge themselves.
 */
package com.welbelia.leethink.badger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welbelia.basic.AppBaseApplication;

/**
 * Keeps the unread count shown on the app's launcher icon and hands it to the launcher through
 * the badge broadcast that launchers supporting badges listen for.
 */
public class SystemLauncherAppIconBadgeUtil {

    private static final String PREFS = "SystemLauncherAppIconBadge";
    private static final String KEY_COUNT = "count";
    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    /**
     * In-memory copy, returned when there are no preferences and used as the default when the key
     * is missing.
     */
    private static int sCount;

    public static int getSystemLauncherAppIconCount() {
        SharedPreferences sp = prefs();
        return sp == null ? sCount : sp.getInt(KEY_COUNT, sCount);
    }

    public static void setSystemLauncherAppIconCount(int count) {
        // Negative counts are stored as 0, e.g. -3 becomes 0.
        sCount = Math.max(0, count);
        SharedPreferences sp = prefs();
        if (sp != null) {
            // apply writes in the background; a read right after still sees the new value through
            // the same SharedPreferences.
            sp.edit().putInt(KEY_COUNT, sCount).apply();
        }
    }

    /**
     * Broadcasts the count for the app's launcher activity (launcherClassName, or the one the
     * package manager gives when empty). A count of 0 clears the badge.
     */
    public static void setSystemLauncherAppIconBadge(Context context, int count, String launcherClassName) {
        if (context == null) {
            return;
        }
        String className = launcherClassName;
        // Without a class name, the package's launch activity is used; if there is none, an empty
        // class name is sent.
        if (TextUtils.isEmpty(className)) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            ComponentName component = launch == null ? null : launch.getComponent();
            className = component == null ? "" : component.getClassName();
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        // Negative counts go out as 0, which clears the badge.
        intent.putExtra("badge_count", Math.max(0, count));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", className);
        context.sendBroadcast(intent);
    }

    private static SharedPreferences prefs() {
        Context context = AppBaseApplication.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
