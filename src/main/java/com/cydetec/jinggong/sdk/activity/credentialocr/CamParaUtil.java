/*
 * Opens the default camera, picks a 16:9 camera size, and turns a captured bitmap into an upright
 * JPEG in the app cache directory. saveBitmap rotates the bitmap 90 degrees and writes it. It then
 * reloads the file with any EXIF rotation applied, marks the file's EXIF orientation as normal,
 * and writes the reloaded bitmap to the same path again. That path is kept in the static imgPath
 * field, which getImgPath returns; it stays null until saveBitmap has run, and each call replaces
 * it.
 */
package com.cydetec.jinggong.sdk.activity.credentialocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CamParaUtil {
    /**
     * Path of the most recent file written by saveBitmap; being static, it is shared by all
     * callers.
     */
    private static String imgPath;

    public static Camera openCamera() {
        Camera mCamera = null;

        // Any exception from Camera.open is swallowed, so callers get null on failure and must
        // check for it.
        try {
            mCamera = Camera.open();
        } catch (Exception ignored) {
        }
        return mCamera;
    }

    /**
     * Only sizes whose width/height ratio computes to exactly 1.7777778f (16:9) qualify, and the
     * widest of them wins. For example, 1280x720 and 1920x1080 both qualify and 1920x1080 is
     * returned, while 1280x960 (ratio 1.333) is skipped. Returns null for an empty list or when no
     * size matches.
     */
    public static Camera.Size getBestSize(List<Camera.Size> sizes) {
        Camera.Size bestSize = null;
        for (Camera.Size size : sizes) {
            float ratio = size.width / (size.height * 1.0f);
            if (ratio == 1.7777778f) {
                if (bestSize == null) {
                    bestSize = size;
                } else if (size.width > bestSize.width) {
                    bestSize = size;
                }
            }
        }
        return bestSize;
    }


    public static void saveBitmap(Context context, Bitmap bitmap) {
        // The millisecond timestamp names the file, so two saves in the same millisecond share one
        // path.
        imgPath = context.getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        final Bitmap bitmap1 = rotateBitmapByDegree(bitmap, 90);
        saveBitMap(imgPath, bitmap1);

        // Reloading applies any EXIF rotation to the pixels. Resetting the tag afterwards means
        // the stored orientation no longer calls for another turn.
        final Bitmap bitmap2 = loadBitmap(imgPath, true);
        setPictureDegreeZero(imgPath);
        saveBitMap(imgPath, bitmap2);
    }

    /**
     * Writes the bitmap as JPEG at quality 100. An IOException is only printed and is not passed
     * to the caller.
     */
    private static void saveBitMap(String filePath, Bitmap rotateBmp) {
        try {
            FileOutputStream outputStream = new FileOutputStream(filePath);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
            rotateBmp.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getImgPath() {
        return imgPath;
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        // On OutOfMemoryError the original bitmap is returned unrotated. When a new bitmap is
        // made, the input is recycled, so callers must use only the returned bitmap afterwards.
        Bitmap returnBm = null;

        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (returnBm == null) {
            returnBm = bm;
        }
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }

    public static Bitmap loadBitmap(String fileName) {
        return BitmapFactory.decodeFile(fileName);
    }

    public static Bitmap loadBitmap(String fileName, boolean rotate) {
        // With rotate false this is a plain decode with no EXIF handling.
        if (!rotate) {
            return loadBitmap(fileName);
        }
        Bitmap bitmap = loadBitmap(fileName);

        ExifInterface ei = null;
        try {
            ei = new ExifInterface(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If the EXIF can't be read, the orientation stays undefined. A missing tag yields
        // ORIENTATION_FLIP_VERTICAL. Both of these, like any flip value, fall to the default case
        // with no rotation.
        int orientation = ExifInterface.ORIENTATION_UNDEFINED;
        if (ei != null) {
            orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_FLIP_VERTICAL);
        }


        int degree = 0;
        // For example, ORIENTATION_ROTATE_90 maps to 90, so a 4000x3000 bitmap becomes 3000x4000.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            default:
                break;
        }

        if (degree != 0) {
            // 旋转图片
            Matrix m = new Matrix();
            m.postRotate(degree);
            // Unlike rotateBitmapByDegree, this does not recycle the decoded bitmap.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

    /**
     * Rewrites only the orientation tag, setting it to normal. Read or write failures are printed
     * and ignored.
     */
    public static void setPictureDegreeZero(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
            exifInterface.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
