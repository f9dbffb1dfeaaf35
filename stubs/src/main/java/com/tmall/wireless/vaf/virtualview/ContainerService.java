/*
 * Stand-in for the view renderer Tangram VirtualView (com.tmall.wireless.vaf), which no registry
 * serves under the shrunk names the app calls it by. It keeps what the app hands it (image loader,
 * event processors, builders, template data) and renders nothing. See README, "Stand-ins".
 */
package com.tmall.wireless.vaf.virtualview;

import android.view.View;
import android.widget.FrameLayout;

import com.tmall.wireless.vaf.a.b_2;

/** Makes the native container view of a template; the stand-in's container is an empty frame. */
public class ContainerService {
    private final b_2 context;

    public ContainerService(b_2 context) {
        this.context = context;
    }

    public View l(String type, boolean create) {
        return new FrameLayout(context);
    }
}
