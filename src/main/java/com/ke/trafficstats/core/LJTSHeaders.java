package com.ke.trafficstats.core;

import okhttp3.Headers;

public final class LJTSHeaders {
    private LJTSHeaders() {
    }

    /**
     * True when the body is content-encoded (e.g. gzip left as is), so its bytes are not text.
     */
    public static boolean bodyEncoded(Headers headers) {
        String encoding = headers.get("Content-Encoding");
        return encoding != null && !encoding.equalsIgnoreCase("identity");
    }
}
