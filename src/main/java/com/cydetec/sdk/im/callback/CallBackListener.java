package com.cydetec.sdk.im.callback;

import com.cydetec.sdk.im.exception.IMException;

/** The answer to an IM request: its result, or the failure. Called on the main thread. */
public interface CallBackListener<T> {
    void onResponse(T response);

    void onError(IMException e);
}
