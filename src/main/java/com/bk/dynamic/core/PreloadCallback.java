package com.bk.dynamic.core;

/**
 * Told when a module has to be fetched before it can be shown.
 */
public interface PreloadCallback {
    void onLoadStart();
}
