/*
 * Stand-in for the view renderer Tangram VirtualView (com.tmall.wireless.vaf), which no registry
 * serves under the shrunk names the app calls it by. It keeps what the app hands it (image loader,
 * event processors, builders, template data) and renders nothing. See README, "Stand-ins".
 */
package com.tmall.wireless.vaf.virtualview.view.a;

import android.view.View;

import com.tmall.wireless.vaf.virtualview.c.h;
import com.tmall.wireless.vaf.virtualview.c.i;

/** A container node drawn by a native view group (NativeLayout). */
public class a_2 extends h {
    protected final b_2 nativeView;

    public a_2(com.tmall.wireless.vaf.a.b_2 context, i cache) {
        super(context, cache);
        nativeView = new b_2(context);
    }

    @Override
    public View go() {
        return nativeView;
    }
}
