package com.welbelia.utils.imageMark.view.inter;

import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;

import rx.Observable;

/**
 * A screen whose images can be marked: it opens the marking page for one image and gives the
 * outcome of that marking.
 */
public interface ImageMarkView {

    /**
     * Opens the marking page for the image file.
     */
    void startImageMark(String imagePath);

    /**
     * The outcome of the marking page last opened (see ImageMarkActivity.observeNextResult()).
     */
    Observable<ImageMarkResultObj> createImageMarkResultObservable();
}
