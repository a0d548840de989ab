/*
 * Serves the settings page: the version text, the store page intent and cache clearing. It extends
 * UpdateUserInfoPresenter so the same page can also refresh the logged-in user after a change.
 * getVersionNum and getAppStortIntent are plain calculations with no state. clearCache deletes on
 * a fresh background thread and reports on the main thread through a Handler, so callers may touch
 * the UI in the listener. The presenter keeps no state of its own, so these methods can be called
 * in any order.
 */
package com.welbelia.hkUtils.setting.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welbelia.hkUtils.pc_hk.presenter.UpdateUserInfoPresenter;
import com.welbelia.hkUtils.setting.view.inter.SettingBaseView;

import java.io.File;

/**
 * The settings page: app version, store page, clearing the cache, and refreshing the user after
 * a settings change.
 */
public class SettingPresenter extends UpdateUserInfoPresenter<SettingBaseView> {

    /**
     * @param isShowBuildInfo whether to show the full build string instead of the version name
     * @param buildInfo       the build string ("version__commit_date"), also used when the package
     *                        has no version name
     */
    public String getVersionNum(Context context, boolean isShowBuildInfo, String buildInfo) {
        // The build string wins only when it is asked for and non-empty; otherwise the package's
        // version name is tried first.
        if (isShowBuildInfo && !TextUtils.isEmpty(buildInfo)) {
            return buildInfo;
        }
        String versionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Example: buildInfo "1.2.3__abc" with no version name gives "1.2.3"; a buildInfo without
        // "__" is returned whole. If both are empty or null, the result is empty or null.
        if (TextUtils.isEmpty(versionName) && buildInfo != null) {
            int end = buildInfo.indexOf("__");
            versionName = end >= 0 ? buildInfo.substring(0, end) : buildInfo;
        }
        return versionName;
    }

    /**
     * @return the intent that opens the app's page in the store
     */
    public Intent getAppStortIntent(Context context) {
        // The market: scheme is handled by an installed store app; the caller starts this intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets the caller start it from any context, not only an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Deletes the app's cache files (internal and external) off the main thread, then tells the
     * listener on the main thread.
     */
    public void clearCache(final Context context, final HandleStateListener listener) {
        // The thread keeps only the application context, so it holds no reference to the calling
        // page.
        final Context appContext = context.getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the contents are deleted; the cache directories themselves stay.
                boolean succ = deleteContents(appContext.getCacheDir());
                File externalCacheDir = appContext.getExternalCacheDir();
                // getExternalCacheDir gives null when external storage is unavailable; that case
                // counts as success.
                if (externalCacheDir != null) {
                    succ &= deleteContents(externalCacheDir);
                }
                final boolean result = succ;
                // The result is posted to the main looper, so the listener runs on the UI thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With a null listener the files are still deleted; only the report is
                        // skipped.
                        if (listener == null) {
                            return;
                        }
                        if (result) {
                            listener.HandleSucc();
                        } else {
                            listener.HandleFail();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Deletes depth-first, emptying each subdirectory before deleting it, because File.delete
     * fails on a non-empty directory. A null, non-directory or unlistable dir counts as success. A
     * failed delete makes the result false, but the loop still goes on to delete the rest.
     * Example: a.txt and sub/b.txt are deleted in the order b.txt, sub, a.txt.
     */
    private static boolean deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return true;
        }
        boolean succ = true;
        File[] files = dir.listFiles();
        if (files == null) {
            return true;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                succ &= deleteContents(file);
            }
            succ &= file.delete();
        }
        return succ;
    }

    /**
     * Called once per clearCache, on the main thread; HandleFail means at least one file or folder
     * could not be deleted.
     */
    public interface HandleStateListener {
        void HandleSucc();

        void HandleFail();
    }
}
