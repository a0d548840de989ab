package com.welbelia.Module.moduleImpl.view.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.welbelia.basic.AppBaseApplication;
import com.welbelia.utils.fragment.BaseFragment;
import com.welbelia.utils.mvp.BaseView;

/**
 * The base of the app's pages that are no presenter's pair themselves: a support fragment that is
 * a {@link BaseView}. Messages, dialogs and the loading dialog go to the host activity when it is
 * a BaseView (so one activity shows one dialog at a time), else the fragment shows them itself.
 */
public abstract class CaBaseViewFragment extends BaseFragment implements BaseView {

    private static final String TAG = "CaBaseViewFragment";

    /**
     * The host activity's support fragment manager; subclasses set it in onAttach.
     */
    protected FragmentManager mFragmentManager;

    private AlertDialog mDialog;

    private ProgressDialog mLoadingDialog;

    @Override
    public void onDestroyView() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * @return the host activity when it is a BaseView, else null
     */
    private BaseView getHostView() {
        Activity activity = getActivity();
        if (activity instanceof BaseView) {
            return (BaseView) activity;
        }
        return null;
    }

    private boolean isUiAlive() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && isAdded();
    }

    //------------------------------------------------------------------------------------------------//
    //< messages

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

    public void showInfo(int msgResId) {
        showInfo(getResourceString(msgResId));
    }

    @Override
    public void showWarning(String msg) {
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

    //------------------------------------------------------------------------------------------------//
    //< dialogs

    @Override
    public void showDialog(String msg) {
        showDialog(null, msg);
    }

    @Override
    public void showDialog(String title, String msg) {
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
        hideDialog();
        mDialog = builder.create();
        mDialog.show();
    }

    @Override
    public void hideDialog() {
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

    /**
     * @param cancelable whether the back key closes the loading dialog
     */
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
        BaseView host = getHostView();
        if (host != null) {
            host.dismissLoadingDialog();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    //------------------------------------------------------------------------------------------------//
    //< resources and others

    private Context getResourceContext() {
        Activity activity = getActivity();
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

    /**
     * Opens the dialer with the number filled in.
     */
    public void callPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber) || getActivity() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.trim()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no dialer for " + phoneNumber, e);
        }
    }
}
