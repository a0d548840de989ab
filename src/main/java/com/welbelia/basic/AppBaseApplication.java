/*
 * Base Application that holds the application context in a static field. The field is set as early
 * as attachBaseContext, so getContext already answers before onCreate runs.
 */
package com.welbelia.basic;

import android.app.Application;
import android.content.Context;

/**
 * The base of the app's Application class: it keeps the application context for code that has
 * no screen at hand (request arguments, log uploads, presenters without a view).
 */
public class AppBaseApplication extends Application {

    private static Context sContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /** For an Application that sets up its context before onCreate of this class has run. */
    protected static void setContext(Context context) {
        // A null context clears the field; any other is reduced to its application context, so no
        // activity is held in the static.
        sContext = context == null ? null : context.getApplicationContext();
    }
}
