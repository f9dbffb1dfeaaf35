package com.ke.libcore.core.widget.photoview;

/**
 * Told when a tap on the gallery asks to close it.
 */
public interface GalleryCloseListener {
    void onClose();
}
