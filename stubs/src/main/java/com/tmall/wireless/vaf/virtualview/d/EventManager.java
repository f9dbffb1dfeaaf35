/*
 * Stand-in for the view renderer Tangram VirtualView (com.tmall.wireless.vaf), which no registry
 * serves under the shrunk names the app calls it by. It keeps what the app hands it (image loader,
 * event processors, builders, template data) and renders nothing. See README, "Stand-ins".
 */
package com.tmall.wireless.vaf.virtualview.d;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/** Event processors by event type; emit hands an event to each processor of its type. */
public class EventManager {
    private final SparseArray<List<d>> processors = new SparseArray<>();

    public void a(int type, d processor) {
        List<d> list = processors.get(type);
        if (list == null) {
            list = new ArrayList<>();
            processors.put(type, list);
        }
        list.add(processor);
    }

    /** True when a processor handled the event. */
    public boolean emit(int type, b_2 data) {
        List<d> list = processors.get(type);
        boolean handled = false;
        if (list != null) {
            for (d processor : list) {
                handled |= processor.a(data);
            }
        }
        return handled;
    }
}
