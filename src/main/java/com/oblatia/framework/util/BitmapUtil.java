package com.oblatia.framework.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers.
 */
public class BitmapUtil {

    /**
     * A copy of bmp scaled to wantWidth x wantHeight; bmp itself when it already has that size or
     * a wanted size is not positive.
     */
    public static Bitmap scaleBitmap(Bitmap bmp, int wantWidth, int wantHeight) {
        if (bmp == null || wantWidth <= 0 || wantHeight <= 0) {
            return bmp;
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        if (width == wantWidth && height == wantHeight) {
            return bmp;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) wantWidth / width, (float) wantHeight / height);
        return Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
    }
}
