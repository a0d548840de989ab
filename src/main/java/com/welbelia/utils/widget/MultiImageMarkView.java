/*
 * Sends each image the user picks to the marking page and swaps in the marked file when marks are
 * saved. An outcome can arrive two ways: through the one-shot stream
 * ImageMarkActivity.observeNextResult, subscribed in onImageAdded, and through the screen's
 * createImageMarkResultObservable, read in updateRv. Both end in applyMarkResult, which edits the
 * grid through MultiImageLy.replaceImage.
 */
package com.welbelia.utils.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;
import com.welbelia.utils.imageMark.view.base.ImageMarkActivity;
import com.welbelia.utils.imageMark.view.inter.ImageMarkView;
import com.welbelia.utils.widget.multiImageView.view.MultiImageLy;

import rx.Observable;
import rx.functions.Action1;

/**
 * A MultiImageLy whose newly added images go to the marking page: once the user saves marks,
 * the marked image takes the original's place in the grid; leaving the page unsaved keeps the
 * original.
 */
public class MultiImageMarkView extends MultiImageLy {

    private ImageMarkView mImageMarkView;

    public MultiImageMarkView(Context context) {
        super(context);
    }

    public MultiImageMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiImageMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The screen that opens the marking page and gives its outcome. */
    public void setImageMarkView(ImageMarkView imageMarkView) {
        mImageMarkView = imageMarkView;
    }

    @Override
    protected void onImageAdded(String localPath) {
        // listen before the page opens: its outcome is sent once, when it closes
        ImageMarkActivity.observeNextResult().subscribe(new Action1<ImageMarkResultObj>() {
            @Override
            public void call(ImageMarkResultObj result) {
                applyMarkResult(result);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        // With a screen set, the screen opens the marking page; otherwise the page is started from
        // the Activity found through the Context, and with neither, nothing opens and the image
        // stays as added.
        if (mImageMarkView != null) {
            mImageMarkView.startImageMark(localPath);
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                ImageMarkActivity.start(activity, localPath);
            }
        }
    }

    /**
     * Redraws the grid, first taking in the marking outcome the screen gives (on returning from
     * the marking page).
     */
    @Override
    public void updateRv() {
        if (mImageMarkView != null) {
            // With a null Observable nothing is applied and the grid is only redrawn.
            Observable<ImageMarkResultObj> results = mImageMarkView.createImageMarkResultObservable();
            if (results != null) {
                results.subscribe(new Action1<ImageMarkResultObj>() {
                    @Override
                    public void call(ImageMarkResultObj result) {
                        applyMarkResult(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
            }
        }
        // Redraws after subscribing, so an outcome delivered during subscribe is already in the
        // list when the grid is redrawn.
        super.updateRv();
    }

    private void applyMarkResult(ImageMarkResultObj result) {
        // Unmarked outcomes keep the original; if the original path is no longer in the grid, for
        // instance because an earlier delivery already replaced it, replaceImage changes nothing,
        // so an outcome arriving both ways has no further effect.
        if (result != null && result.isMarked()) {
            replaceImage(result.getOriginalImagePath(), result.getMarkedImagePath());
        }
    }
}
