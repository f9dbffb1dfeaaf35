package com.ke.libcore.core.util;

import android.net.Uri;

/**
 * The "flutter_url" value a Flutter page is opened with: the page's scheme, trimmed, then
 * URL-encoded whole so that its own '?', '&' and '=' stay inside the one parameter.
 */
public class UrlUtil {

    /** The page scheme as it goes into a flutter_url, before encoding. */
    public static String formatUrl(String url) {
        return url == null ? "" : url.trim();
    }

    public static String encodeUrl(String url) {
        return Uri.encode(formatUrl(url));
    }
}
