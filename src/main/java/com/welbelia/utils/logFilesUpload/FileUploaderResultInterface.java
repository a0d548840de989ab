/*
 * Lets an upload result carry the path of the local file it answers.
 */
package com.welbelia.utils.logFilesUpload;

/**
 * The parsed answer to one file upload; the uploader tags it with the local file it came from.
 */
public interface FileUploaderResultInterface {
    void setOriginFilePath(String originFilePath);

    String getOriginFilePath();
}
