/*
 * Stand-in for the android-pdf-viewer library (not served by any registry): told when a document
 * cannot be read. See README, "Stand-ins".
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
