package com.cydetec.sdk.im.net.response;

/** The answer of an IM server API that gives no data: errno 0, or the error. */
public class BaseResponseInfo {
    public int errno;
    public String error;

    public BaseResponseInfo() {
    }

    public BaseResponseInfo(int errno, String error) {
        this.errno = errno;
        this.error = error;
    }
}
