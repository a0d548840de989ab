/*
 * Called on an io thread with the file's name and its whole contents; the request it returns must
 * also be an HttpRequestable.
 */
package com.welbelia.mainland.publibs.imagemodule.uploadImgs;

import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces.UploadImageRequestable;

/**
 * Makes the server request that uploads one image file; ImageModule.uploadMutilImages calls it once
 * per file.
 */
public interface UploadMultiImageCallback {

    UploadImageRequestable createUploadImageRequestable(String fileName, byte[] byteData);
}
