/*
 * Does a page's BaseView work for a fragment that supplies only its activity and its added state.
 * Each call first looks for a host activity that is itself a BaseView and forwards to it. Only
 * when there is no such host does it toast or build dialogs itself, and then only while the
 * activity exists, is not finishing and the page is added. Its own dialogs live in two fields,
 * which the page clears through dismissOwnDialogs when its view is destroyed.
 */
package com.welbelia.Module.moduleImpl.view.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.welbelia.basic.AppBaseApplication;
import com.welbelia.utils.mvp.BaseView;

/**
 * The {@link BaseView} of a page that lives in an activity (CaBaseViewFragment,
 * CaBasePreferenceFragment). Messages, dialogs and the loading dialog go to the host activity when
 * it is a BaseView (so one activity shows one dialog at a time), else the page shows them itself.
 */
abstract class HostedBaseView implements BaseView {

    /**
     * Dialog shown by this page itself, which happens only when the host is not a BaseView.
     */
    private AlertDialog mDialog;

    /**
     * Made once and reused, like the activity's own loading dialog.
     */
    private ProgressDialog mLoadingDialog;

    /**
     * @return the page's activity, or null when it has none
     */
    abstract Activity getActivity();

    /**
     * @return whether the page is added to its activity
     */
    abstract boolean isAdded();

    /**
     * Closes the dialogs the page shows itself; the page calls it when its view goes.
     */
    void dismissOwnDialogs() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Dropped so the next showDialog builds a fresh dialog; the loading dialog object is kept
        // for reuse.
        mDialog = null;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private BaseView getHostView() {
        Activity activity = getActivity();
        // Null both when the page is detached and when its activity is not a BaseView; callers
        // then fall back to their own UI.
        return activity instanceof BaseView ? (BaseView) activity : null;
    }

    private boolean isUiAlive() {
        Activity activity = getActivity();
        // All three conditions must hold before the UI is touched here, so a late callback after
        // detach or finish shows nothing.
        return activity != null && !activity.isFinishing() && isAdded();
    }

    @Override
    public void showInfo(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        BaseView host = getHostView();
        if (host != null) {
            host.showInfo(msg);
        } else if (isUiAlive()) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showWarning(String msg) {
        // With no host, a warning is just an info toast; showInfo drops empty text.
        BaseView host = getHostView();
        if (host != null) {
            host.showWarning(msg);
        } else {
            showInfo(msg);
        }
    }

    @Override
    public void showError(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        BaseView host = getHostView();
        if (host != null) {
            host.showError(msg);
        } else if (isUiAlive()) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showDialog(String msg) {
        showDialog(null, msg);
    }

    @Override
    public void showDialog(String title, String msg) {
        // Checked first because the builder needs the activity as its context, even when the host
        // will be the one to show it.
        if (!isUiAlive()) {
            return;
        }
        showDialog(new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null));
    }

    @Override
    public void showDialog(AlertDialog.Builder builder) {
        if (builder == null) {
            return;
        }
        BaseView host = getHostView();
        if (host != null) {
            host.showDialog(builder);
            return;
        }
        if (!isUiAlive()) {
            return;
        }
        // Closes any earlier dialog of this page, so the page has only one on screen.
        hideDialog();
        mDialog = builder.create();
        mDialog.show();
    }

    @Override
    public void hideDialog() {
        // Closes the host's dialog, which another page of the same activity may have shown, and
        // then any dialog this page showed itself.
        BaseView host = getHostView();
        if (host != null) {
            host.hideDialog();
        }
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        BaseView host = getHostView();
        if (host != null) {
            host.showLoadingDialog(cancelable);
            return;
        }
        if (!isUiAlive()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getActivity());
            mLoadingDialog.setIndeterminate(true);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setCancelable(cancelable);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // Dismisses on both sides, so the loading dialog closes whichever of them showed it.
        BaseView host = getHostView();
        if (host != null) {
            host.dismissLoadingDialog();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private Context getResourceContext() {
        Activity activity = getActivity();
        // A detached page still resolves strings through the application's context.
        return activity != null ? activity : AppBaseApplication.getContext();
    }

    @Override
    public String getResourceString(int stringId) {
        return getResourceContext().getString(stringId);
    }

    @Override
    public String getResourceString(int stringId, Object... formatArgs) {
        return getResourceContext().getString(stringId, formatArgs);
    }
}
