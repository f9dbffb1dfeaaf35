/*
 * Keeps the HTTP status as its code and builds the message from it, e.g. status 500 reads "http
 * status 500".
 */
package com.cydetec.support.oss.exception;

/**
 * 服务端返回非 200 的 HTTP 状态
 */
public class ServiceException extends Exception {
    private final int statusCode;

    public ServiceException(int statusCode, Exception cause) {
        super("http status " + statusCode, cause);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
