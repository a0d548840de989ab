/*
 * Builds a ZXing hint map for each kind of code, encodes the content into a BitMatrix with
 * MultiFormatWriter and paints that matrix into an ARGB_8888 bitmap pixel by pixel. QR codes are
 * square at QR_SIZE unless a size is given; bar codes are BARCODE_WIDTH by BARCODE_HEIGHT.
 */
package com.welbelia.utils.helper;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR codes and bar codes as bitmaps (black on white), drawn with ZXing. Empty content or content
 * the format can't hold gives null.
 */
public class QrHelper {

    public static final int QR_SIZE = 500;
    public static final int BARCODE_WIDTH = 800;
    public static final int BARCODE_HEIGHT = 240;

    public static Bitmap createQrBitmap(String content) {
        return createQrBitmap(content, QR_SIZE);
    }

    public static Bitmap createQrBitmap(String content, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII text be encoded; level M can recover about 15% damaged modules;
        // margin 1 keeps a one-module quiet zone.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 1);
        return encode(content, BarcodeFormat.QR_CODE, size, size, hints);
    }

    public static Bitmap createBarcodeBitmap(String content, BarcodeFormat format) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Margin 0 leaves no white border around the bars.
        hints.put(EncodeHintType.MARGIN, 0);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        return encode(content, format, BARCODE_WIDTH, BARCODE_HEIGHT, hints);
    }

    private static Bitmap encode(String content, BarcodeFormat format, int width, int height,
                                 Map<EncodeHintType, Object> hints) {
        // Both public methods pass through here, so null or empty content gives null before ZXing
        // is called.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return toBitmap(new MultiFormatWriter().encode(content, format, width, height, hints));
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // The array is row-major: pixel (x, y) sits at y * w + x, matching setPixels with stride
        // w. E.g. with w 500, pixel (3, 2) is index 1003.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
