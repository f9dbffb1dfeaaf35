package com.ke.live.controller.network;

/** Envelope of the live service's answers: code 0 is success, otherwise message says why. */
public class Result<T> {
    public int code;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
