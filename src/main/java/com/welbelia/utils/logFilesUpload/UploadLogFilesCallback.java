/*
 * Factory hook that turns one file's name and bytes into its upload request.
 */
package com.welbelia.utils.logFilesUpload;

/**
 * Says how to build the upload request for one file of a batch.
 */
public interface UploadLogFilesCallback {
    UploadLogFileRequestable createUploadImageRequestable(String fileName, byte[] bytes);
}
