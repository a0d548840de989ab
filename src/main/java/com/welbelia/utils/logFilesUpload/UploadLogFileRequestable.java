/*
 * Abstract base for the upload request of one log file; the name and bytes go unchanged to the
 * parent's constructor, and subclasses add the rest.
 */
package com.welbelia.utils.logFilesUpload;

import com.welbelia.utils.xlog.FileManageInterfaces;

/**
 * A request that uploads one log file: its name and bytes, kept as FileManageInterfaces'
 * upload requests keep them.
 */
public abstract class UploadLogFileRequestable extends FileManageInterfaces.UploadFileRequestable {

    public UploadLogFileRequestable(String fileName, byte[] fileBytes) {
        super(fileName, fileBytes);
    }
}
