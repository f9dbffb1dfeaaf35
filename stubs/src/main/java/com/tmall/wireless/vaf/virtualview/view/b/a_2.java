/*
 * Stand-in for the view renderer Tangram VirtualView (com.tmall.wireless.vaf), which no registry
 * serves under the shrunk names the app calls it by. It keeps what the app hands it (image loader,
 * event processors, builders, template data) and renders nothing. See README, "Stand-ins".
 */
package com.tmall.wireless.vaf.virtualview.view.b;

import android.graphics.Bitmap;

import com.tmall.wireless.vaf.a.b_2;
import com.tmall.wireless.vaf.virtualview.c.h;
import com.tmall.wireless.vaf.virtualview.c.i;

/** An image node (ImageBase): the image loader hands it its bitmap. */
public class a_2 extends h {
    private Bitmap bitmap;

    public a_2(b_2 context, i cache) {
        super(context, cache);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
