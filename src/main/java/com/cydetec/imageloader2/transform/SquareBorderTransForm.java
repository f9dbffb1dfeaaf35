/*
 * A Glide transformation that copies the bitmap into a mutable ARGB_8888 bitmap of the same size
 * and, for a positive width, strokes a rectangle along its edges. Width and colour make up
 * equality, hashCode and the disk cache key.
 */
package com.cydetec.imageloader2.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 保持原图，四周画一圈边框
 */
public class SquareBorderTransForm extends BitmapTransformation {
    private static final String ID = "com.cydetec.imageloader2.transform.SquareBorderTransForm";

    private final int borderWidth;
    private final int borderColor;

    /**
     * @param borderWidth 边框宽度（px）
     */
    public SquareBorderTransForm(Context context, int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The copy is needed because the incoming bitmap may be immutable, and a Canvas can only
        // draw on a mutable bitmap.
        Bitmap result = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        if (borderWidth > 0) {
            Canvas canvas = new Canvas(result);
            Paint border = new Paint();
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            // A stroke straddles its path, so insetting by half the width keeps the whole border
            // inside: width 6 on a 100x80 bitmap draws the rect 3,3 to 97,77 and fills 6 pixels
            // along each edge.
            float half = borderWidth / 2f;
            canvas.drawRect(half, half, result.getWidth() - half, result.getHeight() - half, border);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SquareBorderTransForm && ((SquareBorderTransForm) o).borderWidth == borderWidth
                && ((SquareBorderTransForm) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return (ID.hashCode() * 31 + borderWidth) * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + borderWidth + "_" + borderColor).getBytes(StandardCharsets.UTF_8));
    }
}
