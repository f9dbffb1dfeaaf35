/*
 * Stand-in for the view renderer Tangram VirtualView (com.tmall.wireless.vaf), which no registry
 * serves under the shrunk names the app calls it by. It keeps what the app hands it (image loader,
 * event processors, builders, template data) and renders nothing. See README, "Stand-ins".
 */
package com.tmall.wireless.vaf.virtualview.a.c;

import android.graphics.Bitmap;

/** Told when a bitmap asked for through getBitmap has loaded. */
public interface b_2 {
    void onImageLoadSuccess(Bitmap bitmap);
}
