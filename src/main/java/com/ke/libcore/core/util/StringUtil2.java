package com.ke.libcore.core.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Scheme and web URL helpers: read the query into a map, add parameters, take the part before the
 * query. Values are taken and written as they stand (callers encode a value that holds a URL).
 */
public class StringUtil2 {

    /**
     * The query parameters of a URL, in order; a key without '=' maps to "". A URL without a query
     * (or null) gives an empty map. A "#fragment" is not part of the query.
     */
    public static Map<String, String> parseParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return params;
        }
        String query = url.substring(q + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.put(pair, "");
            } else {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    /** The URL with the parameters added after '?' or, when it has a query, after '&'. */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null) {
            url = "";
        }
        if (params == null || params.isEmpty()) {
            return url;
        }
        int hash = url.indexOf('#');
        String fragment = hash < 0 ? "" : url.substring(hash);
        StringBuilder sb = new StringBuilder(hash < 0 ? url : url.substring(0, hash));
        boolean hasQuery = sb.indexOf("?") >= 0;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() == null) {
                continue;
            }
            if (!hasQuery) {
                sb.append('?');
                hasQuery = true;
            } else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sb.append(fragment).toString();
    }

    /**
     * Sets each parameter of the map in the URL: an existing one gets the new value in its place,
     * a new one is appended.
     */
    public static String fillParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        Map<String, String> merged = parseParams(url);
        merged.putAll(params);
        String base = getSchemeBase(url);
        int q = url.indexOf('?');
        int hash = q < 0 ? -1 : url.indexOf('#', q);
        return appendParams(hash < 0 ? base : base + url.substring(hash), merged);
    }

    /** The URL before its query: "a://b/c?x=1" gives "a://b/c". */
    public static String getSchemeBase(String url) {
        if (url == null) {
            return "";
        }
        int q = url.indexOf('?');
        return q < 0 ? url : url.substring(0, q);
    }

    /** An image URL without its query, so that signed variants of one image share a cache key. */
    public static String toStableUrl(String url) {
        return getSchemeBase(url);
    }

    /** URL-decodes (UTF-8); text that is not valid encoding is returned as it is. */
    public static String decode(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
