package com.draravik.passportid.photomaker;

import android.graphics.Bitmap;

/**
 * The cropped photo, handed between the crop, paper and print screens.
 */
public class Utils {
    public static Bitmap bits;
}
