/*
 * Rotates bitmaps with a Matrix.
 */
package com.welbelia.utils.graphics;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap transforms.
 */
public class GraphicsBitmapUtils {

    /** A copy of bitmap turned clockwise by degrees (the bitmap itself when degrees is 0). */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        // Any multiple of 360, e.g. -720 or 360, also returns the same instance rather than a
        // copy.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering is on; for 90 or 270 degrees the width and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
