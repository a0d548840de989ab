/*
 * Gives screens the app's version name, read through SysRes.
 */
package com.welbelia.utils;

import android.content.Context;

import com.welbelia.utils.resource.SysRes;

/**
 * App information for the settings and about screens.
 */
public class Tools {

    /** The app's versionName, e.g. "1.0.3" ("" when it can't be read). */
    public static String getVersionName(Context context) {
        return SysRes.getAppVersionString(context);
    }
}
