/*
 * Builds the directory path for xlog files, using app-specific storage from Android 11 and the
 * shared storage root below it.
 */
package com.welbelia.utils.xlog;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class XLogHelper {

    /**
     * 返回xlog日志目录路径，Android 11以下位于外部共享区，需要有SDCARD读取权限
     */
    public static String getXLogFilesPath(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            String state = Environment.getExternalStorageState();

            File dir;

            // When external storage is not mounted, the path falls back to the app's internal
            // files directory.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                dir = context.getExternalFilesDir(null);
            } else {
                dir = context.getFilesDir();
            }

            return dir.toString() + "/CardApp/" + context.getPackageName() + "/log";
        }

        // Before Android 11 the log sits under the shared external storage root.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/CardApp/" + context.getPackageName() + "/log";
    }
}
