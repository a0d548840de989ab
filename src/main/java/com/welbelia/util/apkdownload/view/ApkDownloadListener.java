package com.welbelia.util.apkdownload.view;

/**
 * Hears the user's answer on the new-version prompt.
 */
public interface ApkDownloadListener {
    /** The user chose to download the new version. */
    void onDownLoadBtnClick();
}
