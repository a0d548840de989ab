/*
 * Forwards UI requests from presenter logic to its view and drops them without error when no view
 * is attached or the view has been collected, so results that arrive after the screen is gone do
 * nothing. attachView must come before any forwarding. getContext and getResourceString still work
 * without a view, through the application context. Only the showDialog overload with listeners
 * builds UI itself, from the view's context, before handing the builder to the view.
 */
package com.welbelia.utils.mvp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.basic.AppBaseApplication;

import java.lang.ref.WeakReference;

/**
 * The presenter side of the app's MVP pairs. It holds its view weakly between attachView and
 * detachView and passes messages, dialogs and the loading dialog on to it while it is attached.
 */
public class BasePresenter<V extends BaseView> {

    /**
     * Weak, so a presenter that outlives its screen does not stop the activity or fragment from
     * being collected.
     */
    private WeakReference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<V>(view);
    }

    /**
     * Clears the reference whatever retainInstance is; afterwards every forwarding method does
     * nothing.
     */
    public void detachView(boolean retainInstance) {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public V getView() {
        // Null before attachView, after detachView, or once the view has been collected.
        return mViewRef == null ? null : mViewRef.get();
    }

    public boolean isViewAttached() {
        // Both checks are needed, because the reference can still be set after its view has been
        // collected.
        return mViewRef != null && mViewRef.get() != null;
    }

    /**
     * The context of the attached screen (the activity itself, or the activity of a fragment or
     * dialog); the application context when no screen is attached.
     */
    public Context getContext() {
        V view = getView();
        Context context = null;
        if (view instanceof Context) {
            context = (Context) view;
        } else if (view instanceof android.support.v4.app.Fragment) {
            context = ((android.support.v4.app.Fragment) view).getActivity();
        } else if (view instanceof android.app.Fragment) {
            context = ((android.app.Fragment) view).getActivity();
        } else if (view instanceof Dialog) {
            context = ((Dialog) view).getContext();
        }
        // A fragment that is not attached to an activity gives null from getActivity, so it also
        // falls back to the application context.
        return context != null ? context : AppBaseApplication.getContext();
    }

    public String getResourceString(int resId) {
        if (isViewAttached()) {
            return getView().getResourceString(resId);
        }
        // Reached only when no view is attached, so getContext always gives the application
        // context here.
        return getContext().getString(resId);
    }

    public String getResourceString(int resId, Object... formatArgs) {
        if (isViewAttached()) {
            return getView().getResourceString(resId, formatArgs);
        }
        return getContext().getString(resId, formatArgs);
    }

    public void showInfo(String msg) {
        if (isViewAttached()) {
            getView().showInfo(msg);
        }
    }

    public void showInfo(int resId) {
        // The string is resolved even when no view is attached; showInfo then drops it.
        showInfo(getResourceString(resId));
    }

    public void showLoadingDialog() {
        // This overload always asks for a cancelable loading dialog.
        if (isViewAttached()) {
            getView().showLoadingDialog(true);
        }
    }

    public void dismissLoadingDialog() {
        if (isViewAttached()) {
            getView().dismissLoadingDialog();
        }
    }

    public void showDialog(String msg) {
        if (isViewAttached()) {
            getView().showDialog(msg);
        }
    }

    public void showDialog(AlertDialog.Builder builder) {
        if (isViewAttached()) {
            getView().showDialog(builder);
        }
    }

    public void showDialog(String msg, DialogInterface.OnClickListener okListener) {
        showDialog(msg, okListener, null);
    }

    public void showDialog(String msg,
                              DialogInterface.OnClickListener okListener,
                              DialogInterface.OnClickListener cancelListener) {
        if (!isViewAttached()) {
            return;
        }
        // Not cancelable, so the user must press a button to close it. Example: with only
        // okListener given, the dialog has just an OK button.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, okListener);
        if (cancelListener != null) {
            builder.setNegativeButton(android.R.string.cancel, cancelListener);
        }
        getView().showDialog(builder);
    }

    public void showWarning(String msg) {
        if (isViewAttached()) {
            getView().showWarning(msg);
        }
    }

    public void showError(String msg) {
        if (isViewAttached()) {
            getView().showError(msg);
        }
    }

    public void showDialog(String title, String msg) {
        if (isViewAttached()) {
            getView().showDialog(title, msg);
        }
    }

    public void hideDialog() {
        if (isViewAttached()) {
            getView().hideDialog();
        }
    }

    public void showLoadingDialog(boolean cancelable) {
        if (isViewAttached()) {
            getView().showLoadingDialog(cancelable);
        }
    }
}
