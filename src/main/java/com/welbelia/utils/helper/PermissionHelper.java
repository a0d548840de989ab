/*
 * Shows a dialog saying a permission is missing, whose positive button calls startAppSettings;
 * without a live Activity the same message appears as a toast instead. startAppSettings opens the
 * system app-details screen for this package.
 */
package com.welbelia.utils.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.utils.resource.Toast;

/**
 * Tells the user that a permission the feature needs was refused and offers the app's system
 * settings page, where it can be granted.
 */
public class PermissionHelper {

    public static void showMissingPermissionDialog(final Context context) {
        if (context == null) {
            return;
        }
        // An AlertDialog needs an Activity window, and a finishing Activity can no longer show
        // one.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            // no window to show a dialog in: a toast says it instead
            Toast.Short(context, R.string.utils_ui_permission_missing_msg);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.utils_ui_permission_missing_title)
                .setMessage(R.string.utils_ui_permission_missing_msg)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.utils_ui_permission_go_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings(context);
                    }
                })
                .show();
    }

    public static void startAppSettings(Context context) {
        // The "package:" Uri names this app, so the settings screen opens on its own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets the launch work when the context passed in is not an Activity, since
        // startAppSettings is public and takes any Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no settings screen on this device
        }
    }
}
