package com.prinotix.ocr.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

/**
 * Turns a JPEG by the camera's angle so the card reads upright.
 */
public class RotateUtil {

    /**
     * data is a JPEG; width and height are the frame's size. An angle of 0 (or a JPEG that does not
     * decode) gives data back unchanged.
     */
    public static byte[] rotate(byte[] data, int width, int height, int degree) {
        if (data == null || degree % 360 == 0) {
            return data;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return data;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
