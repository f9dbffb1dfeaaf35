/*
 * A Glide bitmap transformation that blurs by first downscaling the source and then running two
 * horizontal-plus-vertical box-blur passes over the packed ARGB pixels. The clamped blur level
 * sets both the downscale factor and the radius. It also feeds equals, hashCode and the disk cache
 * key, so each level is cached on its own. The output keeps the reduced size; outWidth and
 * outHeight are not used.
 */
package com.cydetec.imageloader2.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 模糊（SingleConfig.ConfigBuilder.blur）：先缩小再做两遍盒式模糊。
 * blur 值越大越模糊，值按百分比换算为缩小倍数（100 即缩小 8 倍）和模糊半径。
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.cydetec.imageloader2.transform.BlurTransformation";
    private final int blur;

    public BlurTransformation(int blur) {
        // Clamped, so 0 becomes 1 and 250 becomes 100.
        this.blur = Math.max(1, Math.min(blur, 100));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer math: blur 50 gives 1 + 350/100 = 4, blur 100 gives 8, and blur 1..14 gives 1,
        // meaning no downscale.
        int sample = 1 + blur * 7 / 100;
        int width = Math.max(1, toTransform.getWidth() / sample);
        int height = Math.max(1, toTransform.getHeight() / sample);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // blur 50 gives radius 5; any level under 20 gives 1.
        int radius = Math.max(1, blur / 10);
        for (int pass = 0; pass < 2; pass++) {
            pixels = boxBlur(pixels, width, height, radius, true);
            pixels = boxBlur(pixels, width, height, radius, false);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each channel over a window of up to 2*radius+1 pixels along a row or column. The
     * window shrinks at the edges so n counts only real pixels, and the result goes into a new
     * array, leaving the input untouched.
     */
    private static int[] boxBlur(int[] in, int width, int height, int radius, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[horizontal ? line * width + k : k * width + line];
                    // The unsigned shift keeps alpha values above 127 from being sign-extended.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[horizontal ? line * width + i : i * width + line] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        return out;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).blur == blur;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + blur;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + blur).getBytes(StandardCharsets.UTF_8));
    }
}
