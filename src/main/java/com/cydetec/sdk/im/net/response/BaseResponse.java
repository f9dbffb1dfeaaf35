package com.cydetec.sdk.im.net.response;

/** The answer of the IM server's APIs: errno 0 and the data, or the error. */
public class BaseResponse<T> extends BaseResponseInfo {
    public T data;

    public BaseResponse() {
    }

    public BaseResponse(int errno, String error, T data) {
        super(errno, error);
        this.data = data;
    }
}
