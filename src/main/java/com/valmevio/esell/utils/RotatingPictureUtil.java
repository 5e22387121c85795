/*
 * Straightens photos. getBitmapDegree reads the EXIF orientation of a file, and
 * rotateBitmapByDegree turns an already decoded bitmap by that angle, so the two are used as a
 * pair on the same image.
 */
package com.valmevio.esell.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class RotatingPictureUtil {

    /**
     * The clockwise rotation that the file's EXIF orientation asks for; 0 when there is none.
     */
    public static int getBitmapDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Only the three pure rotations are mapped. A missing tag defaults to
            // ORIENTATION_NORMAL, and mirrored or transposed orientations fall through; both give
            // 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        // For null or 0 the same instance comes back, so callers can't assume a new bitmap;
        // otherwise a rotated copy is made.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filter true smooths the resampled pixels. For 90 or 270 degrees the width and height
        // swap, so a 4000x3000 image becomes 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
