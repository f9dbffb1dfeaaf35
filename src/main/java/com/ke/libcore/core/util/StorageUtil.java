package com.ke.libcore.core.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where the app keeps its files (storage root, cache, the splash image, copies of assets) and
 * saving of bitmaps there and to the gallery.
 */
public class StorageUtil {
    private static final String TAG = "StorageUtil";
    private static final String SPLASH_FILE = "splash_image";

    /** External storage when mounted, otherwise the app's files directory. */
    public static String getStorageRootPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory() != null) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /** The app's own external files directory, or its files directory. */
    public static String getStoragePath(Context context) {
        // The live player asks from a field initializer, before its own base context is attached:
        // the app's directories are the same, so the app context answers then.
        if (context instanceof android.content.ContextWrapper
                && ((android.content.ContextWrapper) context).getBaseContext() == null) {
            context = AppContextUtils.getContext();
        }
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getCacheDirPath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The file the downloaded splash image is kept in. */
    public static File getSplashImageFile(Context context) {
        return new File(context.getFilesDir(), SPLASH_FILE);
    }

    public static String getSplashImage(Context context) {
        return getSplashImageFile(context).getAbsolutePath();
    }

    /**
     * A path to the asset as a file (a copy in the files directory, made once), for APIs that take
     * a path; null when the asset cannot be read.
     */
    public static String getAssetFilePath(Context context, String assetName) {
        File out = new File(context.getFilesDir(), assetName);
        if (out.exists() && out.length() > 0) {
            return out.getAbsolutePath();
        }
        AssetManager assets = context.getAssets();
        try (InputStream in = assets.open(assetName); OutputStream os = new FileOutputStream(out)) {
            copy(in, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            Logger.e(TAG, "copy asset failed: " + assetName);
            out.delete();
            return null;
        }
    }

    /** Saves the bitmap as a JPEG in the cache directory; returns its path, or null. */
    public static String saveBitmap(Bitmap bitmap, Context context) {
        if (bitmap == null || context == null) {
            return null;
        }
        File file = new File(getCacheDirPath(context), "img_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.e(TAG, "save bitmap failed: " + e.getMessage());
            return null;
        }
    }

    /** Adds the bitmap to the gallery (MediaStore); returns its uri, or null. */
    public static Uri saveBitmapToGallery(Bitmap bitmap, Context context) {
        if (bitmap == null || context == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "img_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream os = context.getContentResolver().openOutputStream(uri)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                return null;
            }
            return uri;
        } catch (IOException e) {
            Logger.e(TAG, "save to gallery failed: " + e.getMessage());
            return null;
        }
    }

    /** Draws the laid-out view into a bitmap of its size; null for a view not yet laid out. */
    public static Bitmap viewToBitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
