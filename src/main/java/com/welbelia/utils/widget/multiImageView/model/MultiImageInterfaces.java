/*
 * Groups the multi-image types; UploadImageRequestable narrows
 * FileManageInterfaces.UploadFileRequestable to images and hands the file name and bytes unchanged
 * to that constructor, adding nothing of its own.
 */
package com.welbelia.utils.widget.multiImageView.model;

import com.welbelia.utils.xlog.FileManageInterfaces;

/**
 * Types shared by the multi-image views and the code that uploads their images.
 */
public class MultiImageInterfaces {

    /**
     * A request that uploads one image: its file name and bytes, kept as FileManageInterfaces'
     * upload requests keep them; subclasses give the method and its arguments.
     */
    public static abstract class UploadImageRequestable extends FileManageInterfaces.UploadFileRequestable {

        public UploadImageRequestable(String imageFileName, byte[] imageFileBytes) {
            super(imageFileName, imageFileBytes);
        }
    }
}
