/*
 * Lets a click through to onDebouncedClick only when at least DEBOUNCE_MILLIS of uptime has passed
 * since the last click it let through; a dropped click doesn't move that mark.
 */
package com.welbelia.utils.view;

import android.os.SystemClock;
import android.view.View;

import com.welbelia.utils.resource.L;

/**
 * A click listener that lets through one click and drops those that follow within
 * {@link #DEBOUNCE_MILLIS}, so a double tap doesn't open a page or send a request twice.
 */
public abstract class OnDebouncedClickListener implements View.OnClickListener {

    public static final long DEBOUNCE_MILLIS = 500;

    private long mLastClickTime = -1;

    public abstract void onDebouncedClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        // With a click passed at 1000 ms, one at 1400 is dropped and one at 1500 passes; the first
        // click (mark -1) and a time earlier than the mark always pass.
        if (mLastClickTime >= 0 && now >= mLastClickTime && now - mLastClickTime < DEBOUNCE_MILLIS) {
            return;
        }
        mLastClickTime = now;
        onDebouncedClick(v);
    }

    /**
     * Logs which onDebouncedClick ran (its class, file and line), to find the handler of a tap
     * from the log.
     */
    public void showMethodPathInLogCat() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length > 1) {
            // Index 0 is this method itself, so index 1 is whoever called it.
            StackTraceElement caller = trace[1];
            L.d("OnDebouncedClick", caller.getClassName() + "." + caller.getMethodName()
                    + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")");
        }
    }
}
