/*
 * Base activity that implements BaseView itself: info and warnings become short toasts, errors
 * become long toasts. Dialogs are kept in two fields, so only one AlertDialog and one reused
 * ProgressDialog exist at a time. Every show call returns early once the activity is finishing,
 * and onDestroy closes both dialogs so none outlives the window. Fragments built on HostedBaseView
 * forward to these same methods when this activity hosts them, so they share its single dialog.
 */
package com.welbelia.Module.moduleImpl.view.base;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.welbelia.utils.mvp.BaseView;

/**
 * The base of the app's activities: it is the {@link BaseView} of its presenters, showing their
 * messages as toasts, their dialogs as AlertDialogs (one at a time) and a ProgressDialog while
 * they load.
 */
public class CaBaseActivity extends AppCompatActivity implements BaseView {

    private static final String TAG = "CaBaseActivity";

    /**
     * The AlertDialog on screen now, or null; each showDialog(Builder) replaces it and hideDialog
     * clears it.
     */
    private AlertDialog mDialog;

    /**
     * Created on first use and kept for the activity's life; dismissLoadingDialog hides it without
     * dropping it.
     */
    private ProgressDialog mLoadingDialog;

    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Dialogs are closed before super.onDestroy so none is left attached to a window that is
        // being torn down.
        hideDialog();
        dismissLoadingDialog();
        super.onDestroy();
    }

    //------------------------------------------------------------------------------------------------//
    //< messages

    @Override
    public void showInfo(String msg) {
        // Null or empty text shows nothing, and no toast is made for an activity that is
        // finishing.
        if (TextUtils.isEmpty(msg) || isFinishing()) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showInfo(int msgResId) {
        showInfo(getResourceString(msgResId));
    }

    @Override
    public void showWarning(String msg) {
        // A warning has no look of its own; it is the same short toast as info.
        showInfo(msg);
    }

    @Override
    public void showError(String msg) {
        if (TextUtils.isEmpty(msg) || isFinishing()) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    //------------------------------------------------------------------------------------------------//
    //< dialogs

    @Override
    public void showDialog(String msg) {
        showDialog(null, msg);
    }

    @Override
    public void showDialog(String title, String msg) {
        showDialog(new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null));
    }

    /**
     * Shows the dialog built by the builder in place of the one shown so far.
     */
    @Override
    public void showDialog(AlertDialog.Builder builder) {
        if (builder == null || isFinishing()) {
            return;
        }
        // Closing the old dialog first keeps mDialog pointing at the only dialog on screen.
        hideDialog();
        mDialog = builder.create();
        mDialog.show();
    }

    @Override
    public void hideDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }

    /**
     * @param cancelable whether the back key closes the loading dialog
     */
    @Override
    public void showLoadingDialog(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        // Both settings below are fixed when the dialog is created; only cancelability changes
        // between calls.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setIndeterminate(true);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setCancelable(cancelable);
        // Repeated calls while loading update cancelability but never show a second dialog.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    //------------------------------------------------------------------------------------------------//
    //< resources and others

    @Override
    public String getResourceString(int stringId) {
        return getString(stringId);
    }

    @Override
    public String getResourceString(int stringId, Object... formatArgs) {
        return getString(stringId, formatArgs);
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public void callPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call; spaces around the number are trimmed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.trim()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no dialer for " + phoneNumber, e);
        }
    }

    /**
     * Logs which method of which class called it, to find a page's code from the log.
     */
    public void showMethodPathInLogCat() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // 0 getStackTrace, 1 this method, 2 its caller
        if (stackTrace.length > 2) {
            // Index 2 is the caller's frame, so the log line reads as class.method(file:line).
            StackTraceElement caller = stackTrace[2];
            Log.d(getClass().getSimpleName(), caller.getClassName() + "." + caller.getMethodName()
                    + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")");
        }
    }

    /**
     * Goes back one page; a container with its own page stack overrides this.
     */
    public void back2Page() {
        // The default is the system back action; pageBack funnels through here, so one override
        // covers both.
        onBackPressed();
    }

    /**
     * Goes back one page, as back2Page does.
     */
    public void pageBack() {
        back2Page();
    }
}
