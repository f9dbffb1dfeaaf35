package com.cydetec.sdk.im.exception;

/** A failed IM request: the link is down, the server did not answer, or the answer could not be read. */
public class IMException extends Exception {
    private final int errorCode;

    public IMException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public IMException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
