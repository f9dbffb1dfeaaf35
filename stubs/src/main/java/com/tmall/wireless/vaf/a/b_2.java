/*
 * Stand-in for the view renderer Tangram VirtualView (com.tmall.wireless.vaf), which no registry
 * serves under the shrunk names the app calls it by. It keeps what the app hands it (image loader,
 * event processors, builders, template data) and renders nothing. See README, "Stand-ins".
 */
package com.tmall.wireless.vaf.a;

import android.content.Context;
import android.content.ContextWrapper;

import com.tmall.wireless.vaf.virtualview.ContainerService;
import com.tmall.wireless.vaf.virtualview.d.EventManager;

/** The renderer's context (VafContext): holds the core, the image loader and the event manager. */
public class b_2 extends ContextWrapper {
    private final c core = new c();
    private final ContainerService containerService = new ContainerService(this);
    private final EventManager eventManager = new EventManager();
    private com.tmall.wireless.vaf.virtualview.a.c.a_2 imageLoaderAdapter;

    public b_2(Context context) {
        super(context);
    }

    /** The core that loads templates (ViewManager). */
    public c do__2() {
        return core;
    }

    /** Sets the adapter that the renderer asks for images. */
    public void a(com.tmall.wireless.vaf.virtualview.a.c.a_2 adapter) {
        imageLoaderAdapter = adapter;
    }

    public com.tmall.wireless.vaf.virtualview.a.c.a_2 getImageLoaderAdapter() {
        return imageLoaderAdapter;
    }

    public ContainerService uu() {
        return containerService;
    }

    public EventManager uo() {
        return eventManager;
    }
}
