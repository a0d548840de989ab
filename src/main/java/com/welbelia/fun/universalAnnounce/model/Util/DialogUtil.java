/*
 * Asks the user to confirm calling the given number, showing a localized prompt followed by the
 * number. On confirm it starts a call intent with a "tel:" URI built from the same string. Cancel
 * only closes the dialog.
 */
package com.welbelia.fun.universalAnnounce.model.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welbelia.fun.universalAnnounce.R;

public class DialogUtil {
    public static void showDialDialog(final Context context, final String msg) {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.util_toast_telphone) + "   " + msg + "?")
                .setPositiveButton(R.string.util_text_confirm
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri uri = Uri.parse("tel:" + msg);
                                // ACTION_CALL places the call directly rather than opening the
                                // dialer. Android requires the CALL_PHONE permission for it, and
                                // startActivity throws a SecurityException when the permission is
                                // not granted.
                                Intent dialintent = new Intent(Intent.ACTION_CALL, uri);
                                context.startActivity(dialintent);
                            }
                        })
                .setNegativeButton(R.string.util_text_cancel, null)
                .create()
                .show();
    }
}
