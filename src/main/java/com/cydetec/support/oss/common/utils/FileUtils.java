/*
 * Looks up a MIME type for a path's file name through the JDK's file name map.
 */
package com.cydetec.support.oss.common.utils;

import java.net.URLConnection;

public class FileUtils {

    public static String getMimeType(String path) {
        return URLConnection.getFileNameMap().getContentTypeFor(path);
    }
}
