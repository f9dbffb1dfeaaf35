/*
 * Stand-in for the view renderer Tangram VirtualView (com.tmall.wireless.vaf), which no registry
 * serves under the shrunk names the app calls it by. It keeps what the app hands it (image loader,
 * event processors, builders, template data) and renders nothing. See README, "Stand-ins".
 */
package com.tmall.wireless.vaf.virtualview.view.a;

import android.content.Context;
import android.widget.FrameLayout;

/** The native view group of a NativeLayout node. */
public class b_2 extends FrameLayout {
    public b_2(Context context) {
        super(context);
    }
}
