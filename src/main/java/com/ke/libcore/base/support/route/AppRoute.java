package com.ke.libcore.base.support.route;

import com.ke.libcore.support.route.RouteUri;

/**
 * Behaves as RouteUri does, with the names the frame screens use for the photo browser.
 */
public class AppRoute extends RouteUri {
    public static final String PHOTO_BROWSER = PHOTO_BROWSER_MULTIPLE;
    public static final String PICTURE_PREVIEW = PHOTO_BROWSER_MULTIPLE;
    public static final String IMAGE_PREVIEW = PHOTO_BROWSER_MULTIPLE;
}
