/*
 * Stand-in for the view renderer Tangram VirtualView (com.tmall.wireless.vaf), which no registry
 * serves under the shrunk names the app calls it by. It keeps what the app hands it (image loader,
 * event processors, builders, template data) and renders nothing. See README, "Stand-ins".
 */
package com.tmall.wireless.vaf.virtualview.d;

import com.tmall.wireless.vaf.virtualview.c.h;

import java.util.HashMap;
import java.util.Map;

/** One event (EventData): the virtual view it came from and its parameters. */
public class b_2 {
    /** Parameter key for the event view's position in its parent. */
    public static final String asG = "index";

    public h asI;
    public Map<String, Object> asK = new HashMap<>();

    public b_2(h view) {
        this.asI = view;
    }
}
