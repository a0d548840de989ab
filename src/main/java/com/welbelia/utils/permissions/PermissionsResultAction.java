/*
 * Lets a permission result reach its callback at most once: the first finish call, granted or
 * denied, wins and any later call is ignored.
 */
package com.welbelia.utils.permissions;

/**
 * The answer to a permission request made through PermissionsManager: onGranted once every
 * permission asked for is granted, or onDenied with the first one refused. Only one of the two
 * is called, once.
 */
public abstract class PermissionsResultAction {

    private boolean mDone;

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    /**
     * mDone is checked and set under the lock, so the first caller wins even across threads. A
     * true return means this call ran the callback.
     */
    final synchronized boolean finishGranted() {
        if (mDone) {
            return false;
        }
        mDone = true;
        onGranted();
        return true;
    }

    final synchronized boolean finishDenied(String permission) {
        if (mDone) {
            return false;
        }
        mDone = true;
        onDenied(permission);
        return true;
    }
}
