package com.cydetec.support.oss.common;

import com.cydetec.support.oss.OSSContext;

/**
 * OSS 相关参数
 */
public final class OSSConstants {

    private static final String BASE_URL_DEBUG = "http://upload-beta.example/";
    private static final String BASE_URL_RELEASE = "https://upload-gw.example/";

    public static String getBaseUrl() {
        // The debug flag is read on every call, so a change to it applies to the next URL built.
        // A base URL set on OSSContext (a local test server) takes the place of both hosts.
        if (OSSContext.get().getBaseUrl() != null) {
            return OSSContext.get().getBaseUrl();
        }
        return OSSContext.get().isDebug() ? BASE_URL_DEBUG : BASE_URL_RELEASE;
    }

    public static final int KB = 1024;

    public static final int DEFAULT_BASE_THREAD_POOL_SIZE = 5;

    public static final int ERROR_CODE_UPLOAD_IS_RUNNING = -1000;

    public static final int FILE_TYPE_DEFAULT = 0;
    public static final int FILE_TYPE_IMAGE = 1;

    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes (3 MiB) per upload part.
     */
    public static final int UPLOAD_PART_DEFAULT = 3 * 1024 * 1024;
}
