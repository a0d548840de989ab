/*
 * Serializable so it can travel as an Intent extra. A result counts as marked exactly when
 * markedImagePath is non-empty, and isMarked is what callers use to tell a saved outcome from an
 * unsaved one.
 */
package com.welbelia.utils.imageMark.model.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The outcome of marking one image: the image that was opened and, when the user saved marks, the
 * new file holding the image with its marks.
 */
public class ImageMarkResultObj implements Serializable {

    private String originalImagePath;
    private String markedImagePath;

    /**
     * Leaves both paths null, which reads as not marked.
     */
    public ImageMarkResultObj() {
    }

    public ImageMarkResultObj(String originalImagePath, String markedImagePath) {
        this.originalImagePath = originalImagePath;
        this.markedImagePath = markedImagePath;
    }

    public String getOriginalImagePath() {
        return originalImagePath;
    }

    public void setOriginalImagePath(String originalImagePath) {
        this.originalImagePath = originalImagePath;
    }

    /**
     * The marked image file; null when the user left without saving.
     */
    public String getMarkedImagePath() {
        return markedImagePath;
    }

    public void setMarkedImagePath(String markedImagePath) {
        this.markedImagePath = markedImagePath;
    }

    public boolean isMarked() {
        // TextUtils.isEmpty treats null and a zero-length path alike, so either means unsaved.
        return !TextUtils.isEmpty(markedImagePath);
    }
}
