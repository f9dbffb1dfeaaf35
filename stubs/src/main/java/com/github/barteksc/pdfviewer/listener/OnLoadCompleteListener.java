/*
 * Stand-in for the android-pdf-viewer library (not served by any registry): told when a document
 * has been read, with its page count. See README, "Stand-ins".
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
