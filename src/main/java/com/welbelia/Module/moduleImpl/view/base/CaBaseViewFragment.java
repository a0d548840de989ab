/*
 * Support-library base page that implements BaseView the same way as CaBasePreferenceFragment,
 * through a HostedBaseView delegate, and can also open the dialer. CaBaseMvpFragment builds on it,
 * so every presenter message from such a page goes through the delegate and reaches the host
 * activity when possible.
 */
package com.welbelia.Module.moduleImpl.view.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.welbelia.utils.fragment.BaseFragment;
import com.welbelia.utils.mvp.BaseView;

/**
 * The base of the app's pages that are no presenter's pair themselves: a support fragment that is
 * a {@link BaseView} (see {@link HostedBaseView}).
 */
public abstract class CaBaseViewFragment extends BaseFragment implements BaseView {

    private static final String TAG = "CaBaseViewFragment";

    /**
     * The host activity's support fragment manager; subclasses set it in onAttach.
     */
    protected FragmentManager mFragmentManager;

    /**
     * Reads this fragment's activity and added state on each call, so it stays correct across
     * detach and reattach.
     */
    private final HostedBaseView mBaseView = new HostedBaseView() {
        @Override
        Activity getActivity() {
            return CaBaseViewFragment.this.getActivity();
        }

        @Override
        boolean isAdded() {
            return CaBaseViewFragment.this.isAdded();
        }
    };

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView so the page's own dialogs go with its view; a dialog
        // shown through the host activity is left to that activity.
        mBaseView.dismissOwnDialogs();
        super.onDestroyView();
    }

    @Override
    public void showInfo(String msg) {
        mBaseView.showInfo(msg);
    }

    /**
     * The text resolves through the delegate, which falls back to the application context when the
     * page is detached.
     */
    public void showInfo(int msgResId) {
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

    /**
     * Opens the dialer with the number filled in.
     */
    public void callPhone(String phoneNumber) {
        // A detached page with no activity does nothing, since a fragment's startActivity needs a
        // host.
        if (TextUtils.isEmpty(phoneNumber) || getActivity() == null) {
            return;
        }
        // Same dial intent as CaBaseActivity.callPhone; a missing dialer is only logged.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.trim()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no dialer for " + phoneNumber, e);
        }
    }
}
