/*
 * Declares the setters a presenter uses to fill the new-version prompt and to hear the download
 * choice through an ApkDownloadListener.
 */
package com.welbelia.util.apkdownload.view;

/**
 * The prompt that offers a newer version of the app.
 */
public interface NewVersionView {

    void setUpdateTitle(String title);

    /** What's new, as HTML. */
    void setApkDownloadDescription(String description);

    /** False for a required update: the prompt can't be dismissed. */
    void setApkDownlownCancelable(boolean isCancelable);

    void setOnApkDownloadListener(ApkDownloadListener apkDownloadListener);
}
