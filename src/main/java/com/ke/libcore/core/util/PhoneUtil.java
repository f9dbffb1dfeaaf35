package com.ke.libcore.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for calls and shares: phone numbers made dialable, texts trimmed, thumbnails made small.
 */
public class PhoneUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Null-safe trim: null gives "". */
    public static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /**
     * A number as a dialer takes it: spaces and dashes go, and an extension written after "转"
     * (or "#") is joined with a comma, the dialer's pause. "400-123-4567 转 89" gives
     * "4001234567,89".
     */
    public static String formatPhoneNumber(String tel) {
        if (tel == null) {
            return "";
        }
        String s = tel.replaceAll("[\\s\\-()（）]", "");
        s = s.replace("转", ",").replace("#", ",");
        while (s.contains(",,")) {
            s = s.replace(",,", ",");
        }
        if (s.endsWith(",")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    public static String getReleaseString(String format, Object... args) {
        return PackageUtil.getReleaseString(format, args);
    }

    public static int getStatusBarHeight() {
        Context context = AppContextUtils.getContext();
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Decodes the image file so that its longer side is about maxSide pixels; with square, the
     * middle square of it. Null when the file cannot be decoded.
     */
    public static Bitmap getBitmap(String path, int maxSide, boolean square) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= 0) {
            return null;
        }
        int sample = 1;
        while (longer / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || !square) {
            return bitmap;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        if (cropped != bitmap) {
            bitmap.recycle();
        }
        return cropped;
    }

    /**
     * A JPEG of the bitmap scaled to at most maxSide pixels a side, its quality lowered until it
     * fits in maxBytes (a share thumbnail's limit).
     */
    public static byte[] revitionImageSize(Bitmap bitmap, int maxSide, int maxBytes) {
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = bitmap;
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > maxSide) {
            float ratio = (float) maxSide / longer;
            scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        do {
            out.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxBytes && quality > 0);
        if (scaled != bitmap) {
            scaled.recycle();
        }
        return out.toByteArray();
    }
}
