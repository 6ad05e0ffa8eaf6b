package com.draravik.passportid.photomaker;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Rotates and flips bitmaps for setImage. Each call returns a new bitmap.
 */
public class ColorImageProcessor {

    public static Bitmap rotateImage(Bitmap src, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Mode 1 mirrors left to right (horizontal flip), mode 2 top to bottom (vertical flip).
     */
    public static Bitmap flipImage(Bitmap src, int mode) {
        Matrix matrix = new Matrix();
        if (mode == 1) {
            matrix.preScale(-1.0F, 1.0F);
        } else if (mode == 2) {
            matrix.preScale(1.0F, -1.0F);
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }
}
