package com.ke.libcore.support.route;

/**
 * Route addresses under the names the search cards call; they extend RouteUri.
 */
public class b_2 extends RouteUri {
    /** The search result page; it takes "search_word". */
    public static final String Sz = SCHEME_FULL + "decorate/search/result";
}
