/*
 * Tracks runtime permission requests and resolves each one to a single granted or denied callback.
 * A request first filters out permissions already held; if none remain, the action finishes
 * granted at once. Otherwise the missing ones are stored as a Pending entry and asked from the
 * system with REQUEST_CODE. notifyPermissionsChange must be called with the system's answer: it
 * removes each granted permission from every entry waiting on it, firing finishGranted when an
 * entry's set empties or finishDenied on the first refusal. All instance methods are synchronized,
 * so the pending list is only touched under that lock.
 */
package com.welbelia.utils.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.welbelia.utils.resource.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Asks for runtime permissions and tells a PermissionsResultAction the outcome. What is already
 * granted is answered at once; the rest is asked from the system, and the host's
 * onRequestPermissionsResult hands the answer back through {@link #notifyPermissionsChange}.
 */
public class PermissionsManager {

    public static final int REQUEST_CODE = 0x7E5;

    /**
     * One shared instance holds the pending list, so notifyPermissionsChange sees requests made
     * from any screen.
     */
    private static PermissionsManager sInstance;

    /**
     * An entry stays until every permission it waits on is granted or one is denied; if an answer
     * never arrives, the entry is kept.
     */
    private final List<Pending> mPending = new ArrayList<>();

    private static class Pending {
        /**
         * Shrinks as grants arrive; an empty set means the entry is complete.
         */
        final Set<String> waiting;
        final PermissionsResultAction action;

        Pending(Set<String> waiting, PermissionsResultAction action) {
            this.waiting = waiting;
            this.action = action;
        }
    }

    public static synchronized PermissionsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsManager();
        }
        return sInstance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        if (activity == null) {
            return;
        }
        // Already-held, null and repeated names are dropped, so asking for {CAMERA, CAMERA} while
        // camera is held finishes granted without a system dialog.
        String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            if (action != null) action.finishGranted();
            return;
        }
        // The entry is stored before the request is sent, so the answer can always find it.
        mPending.add(new Pending(new HashSet<>(Arrays.asList(missing)), action));
        ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Fragment fragment, String[] permissions,
                                                                    PermissionsResultAction action) {
        // A detached fragment has no activity, and the request is then dropped without calling the
        // action.
        Context context = fragment == null ? null : fragment.getActivity();
        if (context == null) {
            return;
        }
        String[] missing = missing(context, permissions);
        if (missing.length == 0) {
            if (action != null) action.finishGranted();
            return;
        }
        mPending.add(new Pending(new HashSet<>(Arrays.asList(missing)), action));
        // The fragment's own requestPermissions sends the answer to the fragment's
        // onRequestPermissionsResult, which has to forward it to notifyPermissionsChange.
        fragment.requestPermissions(missing, REQUEST_CODE);
    }

    /** Asks for every permission the app's manifest declares. */
    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity,
                                                                      PermissionsResultAction action) {
        if (activity == null) {
            return;
        }
        // When the package cannot be found the list stays empty, so the action finishes granted.
        String[] declared = new String[0];
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                declared = info.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            L.e(e);
        }
        requestPermissionsIfNecessaryForResult(activity, declared, action);
    }

    /** Hands the system's answer to the actions waiting for it. */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        // Arrays of unequal length are read only up to the shorter one; an empty answer, which the
        // system sends when a request is interrupted, notifies nobody.
        int n = Math.min(permissions.length, grantResults.length);
        for (int i = 0; i < n; i++) {
            String permission = permissions[i];
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            // Iterates over a copy because entries are removed from mPending during the loop, and
            // an action may start a new request that adds to it.
            Iterator<Pending> it = new ArrayList<>(mPending).iterator();
            while (it.hasNext()) {
                Pending pending = it.next();
                if (!pending.waiting.contains(permission)) {
                    continue;
                }
                // One refusal ends the entry: with waiting {CAMERA, LOCATION}, a denied CAMERA
                // calls finishDenied(CAMERA), and a later answer for LOCATION finds no entry.
                if (!granted) {
                    mPending.remove(pending);
                    if (pending.action != null) pending.action.finishDenied(permission);
                } else {
                    pending.waiting.remove(permission);
                    // Example: waiting {CAMERA, LOCATION}; a granted CAMERA leaves {LOCATION}, and
                    // a granted LOCATION empties the set and calls finishGranted once.
                    if (pending.waiting.isEmpty()) {
                        mPending.remove(pending);
                        if (pending.action != null) pending.action.finishGranted();
                    }
                }
            }
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static String[] missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (permission != null && !hasPermission(context, permission) && !missing.contains(permission)) {
                    missing.add(permission);
                }
            }
        }
        return missing.toArray(new String[0]);
    }
}
