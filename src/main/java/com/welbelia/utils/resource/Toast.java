/*
 * Shows a short toast from text or a string resource, only when a context exists.
 */
package com.welbelia.utils.resource;

import android.content.Context;

/**
 * Short toasts from a string or a string resource. A null context (a screen already gone) shows
 * nothing.
 */
public class Toast {

    public static void Short(Context context, CharSequence message) {
        if (context == null || message == null) {
            return;
        }
        // The toast uses the application context, so it holds no reference to the screen that
        // asked for it. A null message also shows nothing.
        android.widget.Toast.makeText(context.getApplicationContext(), message,
                android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void Short(Context context, int messageResId) {
        if (context == null) {
            return;
        }
        android.widget.Toast.makeText(context.getApplicationContext(), messageResId,
                android.widget.Toast.LENGTH_SHORT).show();
    }
}
