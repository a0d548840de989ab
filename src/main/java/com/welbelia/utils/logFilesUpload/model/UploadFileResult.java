/*
 * Carries the URL that the server's answer gives for an uploaded file, and the local path it came
 * from, which is set only after parsing.
 */
package com.welbelia.utils.logFilesUpload.model;

import com.welbelia.utils.logFilesUpload.FileUploaderResultInterface;

/**
 * The server's answer to a file upload: the URL the file is kept under.
 */
public class UploadFileResult implements FileUploaderResultInterface {

    public String FileUrl;

    /**
     * Transient, so serialization that honours the modifier (as Gson does by default) neither
     * reads it from the answer nor writes it.
     */
    private transient String mOriginFilePath;

    public String getFileUrl() {
        return FileUrl;
    }

    @Override
    public void setOriginFilePath(String originFilePath) {
        mOriginFilePath = originFilePath;
    }

    @Override
    public String getOriginFilePath() {
        return mOriginFilePath;
    }
}
