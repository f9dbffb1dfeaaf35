/*
 * Stand-in for the view renderer Tangram VirtualView (com.tmall.wireless.vaf), which no registry
 * serves under the shrunk names the app calls it by. It keeps what the app hands it (image loader,
 * event processors, builders, template data) and renders nothing. See README, "Stand-ins".
 */
package com.tmall.wireless.vaf.virtualview.a.c;

/** The image loader the renderer asks for images (IImageLoaderAdapter). */
public interface a_2 {
    void bindImage(String url, com.tmall.wireless.vaf.virtualview.view.b.a_2 target, int width, int height);

    void getBitmap(String url, int width, int height, b_2 listener);
}
