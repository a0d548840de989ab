/*
 * Settings page that implements BaseView by delegating every call to a HostedBaseView. The
 * delegate sends each call to the host activity when that activity is a BaseView, and otherwise
 * shows the message or dialog itself. It reads this fragment's activity and added state on each
 * call, so it follows attach and detach with no extra bookkeeping.
 */
package com.welbelia.Module.moduleImpl.view.base;

import android.app.Activity;
import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;

import com.welbelia.utils.mvp.BaseView;

/**
 * The base of settings pages: a platform PreferenceFragment that is a {@link BaseView} (see
 * {@link HostedBaseView}).
 */
public abstract class CaBasePreferenceFragment extends PreferenceFragment implements BaseView {

    /**
     * Built together with the fragment, before any activity is attached; getActivity can be null
     * until then, and HostedBaseView checks for that.
     */
    private final HostedBaseView mBaseView = new HostedBaseView() {
        @Override
        Activity getActivity() {
            return CaBasePreferenceFragment.this.getActivity();
        }

        @Override
        boolean isAdded() {
            return CaBasePreferenceFragment.this.isAdded();
        }
    };

    @Override
    public void onDestroyView() {
        // Only the dialogs the delegate created itself are closed here; a dialog held by the host
        // activity stays.
        mBaseView.dismissOwnDialogs();
        super.onDestroyView();
    }

    @Override
    public void showInfo(String msg) {
        mBaseView.showInfo(msg);
    }

    public void showInfo(int msgResId) {
        // The resource goes through getResourceString, so it resolves even with no activity
        // attached.
        showInfo(getResourceString(msgResId));
    }

    @Override
    public void showWarning(String msg) {
        mBaseView.showWarning(msg);
    }

    @Override
    public void showError(String msg) {
        mBaseView.showError(msg);
    }

    @Override
    public void showDialog(String msg) {
        mBaseView.showDialog(msg);
    }

    @Override
    public void showDialog(String title, String msg) {
        mBaseView.showDialog(title, msg);
    }

    @Override
    public void showDialog(AlertDialog.Builder builder) {
        mBaseView.showDialog(builder);
    }

    @Override
    public void hideDialog() {
        mBaseView.hideDialog();
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        mBaseView.showLoadingDialog(cancelable);
    }

    @Override
    public void dismissLoadingDialog() {
        mBaseView.dismissLoadingDialog();
    }

    @Override
    public String getResourceString(int stringId) {
        return mBaseView.getResourceString(stringId);
    }

    @Override
    public String getResourceString(int stringId, Object... formatArgs) {
        return mBaseView.getResourceString(stringId, formatArgs);
    }
}
