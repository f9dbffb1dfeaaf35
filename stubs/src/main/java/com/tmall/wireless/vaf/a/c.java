/*
 * Stand-in for the view renderer Tangram VirtualView (com.tmall.wireless.vaf), which no registry
 * serves under the shrunk names the app calls it by. It keeps what the app hands it (image loader,
 * event processors, builders, template data) and renders nothing. See README, "Stand-ins".
 */
package com.tmall.wireless.vaf.a;

import android.content.Context;
import android.util.SparseArray;

import com.tmall.wireless.vaf.virtualview.c.h;

import java.util.ArrayList;
import java.util.List;

/** The renderer's core (ViewManager): takes template data and custom view builders. */
public class c {
    private final List<byte[]> templates = new ArrayList<>();
    private final Registry registry = new Registry();

    public void init(Context context) {
    }

    /** Takes one compiled template; the stand-in only keeps its bytes. Returns the count kept. */
    public int b(byte[] data, boolean force) {
        templates.add(data);
        return templates.size();
    }

    /** The loaded template of that name: the stand-in reads no template, so none is found. */
    public Object dK(String name) {
        return null;
    }

    public Registry uw() {
        return registry;
    }

    /** Custom view builders by view id. */
    public static class Registry {
        private final SparseArray<h.a_2> builders = new SparseArray<>();

        public void b(int id, h.a_2 builder) {
            builders.put(id, builder);
        }
    }
}
