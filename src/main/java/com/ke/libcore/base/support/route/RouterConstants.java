package com.ke.libcore.base.support.route;

import com.ke.libcore.support.route.RouteUri;

/**
 * Route URIs the price pages open.
 */
public class RouterConstants {
    /** The photo browser for a list of images ("data": the URLs as JSON, "index": the first shown). */
    public static final String ROUTE_PHOTO_BROWSER = RouteUri.PHOTO_BROWSER_MULTIPLE;
}
