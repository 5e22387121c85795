/*
 * Two independent helpers. One uses reflection to test whether a resource id is declared in a
 * given R inner class. The other decodes an image file, sampling it down before the pixels are
 * loaded.
 */
package com.valmevio.esell.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.reflect.Field;

public class Utils {

    /**
     * True when a static int field of rType (an R inner class such as R.string.class) holds resId.
     */
    public static boolean findResourceClass(int resId, Class<?> rType) {
        for (Field field : rType.getFields()) {
            try {
                // getInt(null) reads a static field. The type test skips non-int fields, such as
                // the int arrays in R.styleable.
                if (field.getType() == int.class && field.getInt(null) == resId) {
                    return true;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Decodes the file sampled down by a power of two to about width x height; null when it
     * can't be read.
     */
    public static Bitmap getBitmapFromFile(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        // The first pass, with inJustDecodeBounds, fills outWidth and outHeight without allocating
        // pixels; an unreadable file leaves them negative, so the sample stays 1.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while the next halving still covers the target. For a 4000x3000 file
        // and 1000x700: 2 gives 2000x1500, 4 gives 1000x750, and 8 would give 500, so the sample
        // stops at 4.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
