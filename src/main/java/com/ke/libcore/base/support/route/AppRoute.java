package com.ke.libcore.base.support.route;

import com.ke.libcore.support.route.RouteUri;

/**
 * Declares no members; it behaves exactly as RouteUri does.
 */
public class AppRoute extends RouteUri {
}
