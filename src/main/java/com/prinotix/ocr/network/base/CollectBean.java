/*
 * Gson fills code and message from the trace server's reply, and toString prints both on one line.
 */
package com.prinotix.ocr.network.base;

/**
 * The trace server's answer.
 */
public class CollectBean {
    public int code;
    public String message;

    @Override
    public String toString() {
        return "CollectBean{code=" + code + ", message=" + message + "}";
    }
}
