/*
 * Stand-in for the changeskin library's log helper (com.zhy.changeskin.utils.L), which is not
 * served: error-level logging under the library's tag.
 */
package com.zhy.changeskin.utils;

import android.util.Log;

public class L {
    private static final String TAG = "SkinManager";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
