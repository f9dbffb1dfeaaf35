/*
 * Static helpers for Android bitmaps and files. A bitmap can be turned into JPEG bytes and then
 * Base64 text, Base64 text can be turned back into a bitmap, and a bitmap can be decoded from a
 * file descriptor in RGB_565. The remaining helpers close a stream without throwing and test
 * whether a path exists, and none of the methods keep state.
 */
package com.cydetec.prirevio_flutter_image_plugin.ImageCache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

public class ImageUtils {

    /**
     * Returns null when the bitmap is null or compression throws an IOException; otherwise it
     * returns Base64.DEFAULT text, which wraps lines every 76 characters.
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 keeps the most detail JPEG allows, but any alpha channel is dropped
                // because JPEG has none.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();

                // Reading the bytes after close still works, since closing a ByteArrayOutputStream
                // has no effect.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 将base64转换为bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        // Malformed Base64 makes decode throw IllegalArgumentException, while well-formed bytes
        // that are not an image make decodeByteArray return null.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap decodeSampledBitmapFromFileDescriptor(FileDescriptor fileDescriptor) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel instead of four, which halves memory at the cost of
        // alpha and colour depth.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    }

    /**
     * Null is ignored, and a failing close only prints its stack trace, so callers never see an
     * exception.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean fileIsExists(String strFile) {

        boolean isExists = false;
        try {
            // A null path makes the File constructor throw NullPointerException, which the catch
            // turns into false.
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
            return true;

        } catch (Exception e) {
            return isExists;
        }


    }

}
