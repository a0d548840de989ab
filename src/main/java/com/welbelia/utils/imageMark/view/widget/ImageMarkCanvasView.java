/*
 * Keeps two inverse matrices: mImageToView fits the bitmap centred in the view and is applied when
 * drawing, while mViewToImage maps touches back into bitmap pixels, where strokes are recorded.
 * Each finger stroke from down to up becomes one Path in mPaths; undo and clear edit that list,
 * and createMarkedBitmap replays it onto a full-size copy. Both matrices are rebuilt for each new
 * bitmap and each size change.
 */
package com.welbelia.utils.imageMark.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an image fitted to the view and lets the finger draw marks on it. The marks are kept in
 * image coordinates, so they can be drawn onto the full image when it is saved.
 */
public class ImageMarkCanvasView extends View {

    private Bitmap mBitmap;
    /**
     * Kept in step by updateMatrix; mViewToImage is always the inverse of mImageToView.
     */
    private final Matrix mImageToView = new Matrix();
    private final Matrix mViewToImage = new Matrix();

    /**
     * Strokes in image coordinates, oldest first; the stroke being drawn is also the last element.
     */
    private final List<Path> mPaths = new ArrayList<>();
    private Path mCurrentPath;

    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ImageMarkCanvasView(Context context) {
        this(context, null);
    }

    public ImageMarkCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMarkPaint.setColor(Color.RED);
        mMarkPaint.setStyle(Paint.Style.STROKE);
        mMarkPaint.setStrokeJoin(Paint.Join.ROUND);
        mMarkPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mPaths.clear();
        // A new bitmap drops all marks, since they are in the old image's coordinates.
        mCurrentPath = null;
        updateMatrix();
        invalidate();
    }

    public boolean hasMarks() {
        return !mPaths.isEmpty();
    }

    /** Removes the last mark. */
    public void undo() {
        if (!mPaths.isEmpty()) {
            mPaths.remove(mPaths.size() - 1);
            invalidate();
        }
    }

    /** Removes all marks. */
    public void clear() {
        mPaths.clear();
        invalidate();
    }

    /**
     * The image with its marks, at the image's own size.
     */
    public Bitmap createMarkedBitmap() {
        if (mBitmap == null) {
            return null;
        }
        // Drawing on a mutable copy leaves the shown bitmap unmarked, so editing can go on.
        Bitmap result = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // A copy of the mark paint, so the width set here does not touch the paint onDraw uses.
        Paint paint = new Paint(mMarkPaint);
        paint.setStrokeWidth(strokeWidthInImage());
        for (Path path : mPaths) {
            canvas.drawPath(path, paint);
        }
        return result;
    }

    /** The stroke is about 1/100 of the image's shorter side, at least 3 pixels. */
    private float strokeWidthInImage() {
        // E.g. a 2048x1536 image gives 15.36 pixels, and a 200x150 image gives 1.5, raised to 3.
        // Since the width is in image pixels, onDraw scales it with the image and the screen shows
        // the thickness that will be saved.
        return Math.max(3f, Math.min(mBitmap.getWidth(), mBitmap.getHeight()) / 100f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        mImageToView.reset();
        // Until the view is laid out and has a bitmap, the matrix stays identity.
        if (mBitmap != null && getWidth() > 0 && getHeight() > 0) {
            RectF src = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // CENTER keeps the aspect ratio and centres the image: e.g. a 2000x1000 image in a
            // 1000x1000 view is scaled by 0.5 and moved 250 px down.
            mImageToView.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        // The fit only scales by a non-zero factor and translates, so it can always be inverted.
        mImageToView.invert(mViewToImage);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.save();
        // The bitmap and the marks are drawn in image coordinates and the canvas scales them;
        // restore removes the transform again.
        canvas.concat(mImageToView);
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        mMarkPaint.setStrokeWidth(strokeWidthInImage());
        for (Path path : mPaths) {
            canvas.drawPath(path, mMarkPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float[] pt = new float[]{event.getX(), event.getY()};
        // Turns the touch from view pixels into image pixels; in the example above, view (500,
        // 500) maps to image (1000, 500).
        mViewToImage.mapPoints(pt);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                mCurrentPath = new Path();
                mCurrentPath.moveTo(pt[0], pt[1]);
                // a tap alone leaves a dot
                mCurrentPath.lineTo(pt[0] + 0.1f, pt[1] + 0.1f);
                // Added at once so the stroke shows while it is drawn and undo can remove it.
                mPaths.add(mCurrentPath);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mCurrentPath != null) {
                    mCurrentPath.lineTo(pt[0], pt[1]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the stroke; a move without a new down is ignored.
                mCurrentPath = null;
                return true;
        }
        // Other actions, such as a second finger, go to the default handling.
        return super.onTouchEvent(event);
    }
}
