package com.welbelia.thailand.cic_asp.fun.main.view.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that scales its image to the view width and crops from the top
 * instead of the center.
 */
public class ImageViewTopCrop extends ImageView {
    public ImageViewTopCrop(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }
    public ImageViewTopCrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }
    public ImageViewTopCrop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }
    /**
     * Runs on every layout size change, so the matrix follows the current width rather than the
     * width at first draw.
     */
    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Matrix matrix = getImageMatrix();
                float scaleFactor, scaleFactorWidth;

                // Fits the image to the view width; height is not considered, so a tall image
                // overflows and is cut at the bottom. Example: 1080 px view over a 540 px image
                // gives factor 2.0.
                scaleFactorWidth = (float)( r - l ) / (float)drawable.getIntrinsicWidth();
                scaleFactor = scaleFactorWidth;

                // scale around the top-left corner so the top of the image stays visible
                matrix.setScale( scaleFactor, scaleFactor, 0, 0 );

            setImageMatrix( matrix );
        }
        return super.setFrame(l, t, r, b);
    }
}
