/*
 * Works out downscale factors for thumbnails and scales bitmaps to a given size.
 */
package com.welbelia.utils.graphics;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Thumbnails of picked photos.
 */
public class ImageThumbnail {

    /**
     * The whole factor by which an oldWidth x oldHeight image shrinks to fit in
     * newWidth x newHeight (held either way round, portrait or landscape); 1 when it already fits.
     * E.g. 4000x3000 into 500x600 gives 7.
     */
    public static int reckonThumbnail(int oldWidth, int oldHeight, int newWidth, int newHeight) {
        // Any non-positive size gives 1, that is, no shrinking.
        if (oldWidth <= 0 || oldHeight <= 0 || newWidth <= 0 || newHeight <= 0) {
            return 1;
        }
        // The long side is compared with the long side, so 3000x4000 into 600x500 also gives 7.
        int longSide = Math.max(oldWidth, oldHeight);
        int shortSide = Math.min(oldWidth, oldHeight);
        int boxLong = Math.max(newWidth, newHeight);
        int boxShort = Math.min(newWidth, newHeight);
        int factor = (int) Math.ceil(Math.max((double) longSide / boxLong, (double) shortSide / boxShort));
        return Math.max(1, factor);
    }

    /** bitmap scaled to width x height. */
    public static Bitmap PicZoom(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        // Sizes below 1 become 1, so 0 gives a one-pixel side instead of an error.
        int w = Math.max(1, width);
        int h = Math.max(1, height);
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the aspect ratio changes when the target's differs;
        // e.g. 400x300 to 100x100 scales by 0.25 and about 0.333.
        matrix.postScale((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
