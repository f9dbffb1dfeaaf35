package com.bk.dynamic.core;

/**
 * Makes a bitmap for a key without loading it (for example a local resource). Returns true when it
 * took the key and will answer through the callback.
 */
public interface BitmapCreator {
    boolean createBitmap(String key, BitmapCallback callback);
}
