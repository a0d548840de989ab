/*
 * Builds a spinner-only dialog entirely in its constructor.
 */
package com.welbelia.utils.serverrequest;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A progress dialog with a transparent background (only the spinning wheel shows) for the time a
 * request runs.
 */
public class TranProgressDialog extends Dialog {

    public TranProgressDialog(Context context) {
        super(context);
        // This has to come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Only outside touches are blocked; whether the dialog can be cancelled, the back key
        // included, stays at Dialog's default.
        setCanceledOnTouchOutside(false);
    }
}
