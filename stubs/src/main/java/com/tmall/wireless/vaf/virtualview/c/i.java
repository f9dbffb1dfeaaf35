/*
 * Stand-in for the view renderer Tangram VirtualView (com.tmall.wireless.vaf), which no registry
 * serves under the shrunk names the app calls it by. It keeps what the app hands it (image loader,
 * event processors, builders, template data) and renders nothing. See README, "Stand-ins".
 */
package com.tmall.wireless.vaf.virtualview.c;

/** The cache of a template's parsed attributes (ViewCache). */
public class i {
}
