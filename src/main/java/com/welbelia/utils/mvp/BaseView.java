/*
 * Lists the screen operations that a BasePresenter forwards, which it calls only while the view is
 * attached; it asks here first for resource strings.
 */
package com.welbelia.utils.mvp;

import android.support.v7.app.AlertDialog;

/**
 * The view side of the app's MVP pairs: what every presenter may ask of the screen it is
 * attached to (messages, dialogs, the loading dialog and resource strings).
 */
public interface BaseView {

    void showInfo(String s);

    void showWarning(String s);

    void showError(String s);

    void showDialog(String msg);

    void showDialog(String title, String msg);

    void showDialog(AlertDialog.Builder builder);

    void hideDialog();

    /**
     * BasePresenter passes its cancelable flag as this argument.
     */
    void showLoadingDialog(boolean fresh);

    void dismissLoadingDialog();

    String getResourceString(int res);

    String getResourceString(int res, Object... formatArgs);
}
