/*
 * Changes only how non-http(s) links end in CaBaseWebview: with a listener set, each such link is
 * handed to it and counted as handled; otherwise the parent's system-intent handling applies.
 */
package com.welbelia.utils.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The web view of the pages built for the X5 engine. The X5 engine isn't available, so this is
 * the platform web view of CaBaseWebview; it adds a listener that takes every link the page opens
 * that isn't http(s) (the app's own page links among them).
 */
public class CaBaseWebviewX5 extends CaBaseWebview {

    public interface OverrideNotHttpUrlLoadingListener {
        void overrideNotHttpUrlLoading(String url);
    }

    private OverrideNotHttpUrlLoadingListener mOverrideNotHttpUrlLoadingListener;

    public CaBaseWebviewX5(Context context) {
        super(context);
    }

    public CaBaseWebviewX5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CaBaseWebviewX5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOverrideNotHttpUrlLoadingListener(OverrideNotHttpUrlLoadingListener listener) {
        mOverrideNotHttpUrlLoadingListener = listener;
    }

    @Override
    protected boolean onOverrideNotHttpUrlLoading(String url) {
        // Once a listener is set, no system intent is started for these links, not even tel: or
        // mailto:. Setting null restores the parent's handling.
        if (mOverrideNotHttpUrlLoadingListener != null) {
            mOverrideNotHttpUrlLoadingListener.overrideNotHttpUrlLoading(url);
            return true;
        }
        return super.onOverrideNotHttpUrlLoading(url);
    }
}
