/*
 * Stand-in for the view renderer Tangram VirtualView (com.tmall.wireless.vaf), which no registry
 * serves under the shrunk names the app calls it by. It keeps what the app hands it (image loader,
 * event processors, builders, template data) and renders nothing. See README, "Stand-ins".
 */
package com.tmall.wireless.vaf.virtualview.c;

import android.view.View;

import com.tmall.wireless.vaf.a.b_2;

/** A virtual view node (ViewBase). */
public abstract class h {
    protected final b_2 context;
    protected final i cache;
    protected h parent;
    protected View displayView;
    protected String action;

    public h(b_2 context, i cache) {
        this.context = context;
        this.cache = cache;
    }

    public String getAction() {
        return action;
    }

    /** The native view that displays this node's container. */
    public View uE() {
        return displayView;
    }

    /** The parent node, or null at the root. */
    public h uO() {
        return parent;
    }

    /** This node's own native view, or null when it draws on its container. */
    public View go() {
        return null;
    }

    /** Builds a node for a registered custom view id (IBuilder). */
    public interface a_2 {
        h a(b_2 context, i cache);
    }
}
