/*
 * Receives the bitmap that a BitmapCreator makes for a key it took.
 */
package com.bk.dynamic.core;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
