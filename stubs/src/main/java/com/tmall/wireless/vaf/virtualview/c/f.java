/*
 * Stand-in for the view renderer Tangram VirtualView (com.tmall.wireless.vaf), which no registry
 * serves under the shrunk names the app calls it by. It keeps what the app hands it (image loader,
 * event processors, builders, template data) and renders nothing. See README, "Stand-ins".
 */
package com.tmall.wireless.vaf.virtualview.c;

import com.tmall.wireless.vaf.a.b_2;

import java.util.ArrayList;
import java.util.List;

/** A virtual container node (Layout) with child nodes. */
public class f extends h {
    protected final List<h> children = new ArrayList<>();

    public f(b_2 context, i cache) {
        super(context, cache);
    }

    public List<h> uB() {
        return children;
    }
}
