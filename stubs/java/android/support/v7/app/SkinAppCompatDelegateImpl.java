/*
 * Stand-in for skin-support's delegate (android.support.v7.app.SkinAppCompatDelegateImpl), which is
 * not served. get(activity, callback) hands out one AppCompat delegate per activity (the activity's
 * getDelegate() calls it each time, so it must return the same one). No skin library is present,
 * so the delegate inflates views as AppCompat does.
 */
package android.support.v7.app;

import android.app.Activity;
import android.content.Context;
import android.view.Window;

import java.util.Map;
import java.util.WeakHashMap;

public class SkinAppCompatDelegateImpl extends AppCompatDelegateImpl {

    private static final Map<Activity, AppCompatDelegate> sDelegates = new WeakHashMap<Activity, AppCompatDelegate>();

    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        synchronized (sDelegates) {
            AppCompatDelegate delegate = sDelegates.get(activity);
            if (delegate == null) {
                delegate = new SkinAppCompatDelegateImpl(activity, activity.getWindow(), callback);
                sDelegates.put(activity, delegate);
            }
            return delegate;
        }
    }

    private SkinAppCompatDelegateImpl(Context context, Window window, AppCompatCallback callback) {
        super(context, window, callback);
    }
}
