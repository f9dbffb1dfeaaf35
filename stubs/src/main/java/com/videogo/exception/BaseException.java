package com.videogo.exception;

import com.videogo.errorlayer.ErrorInfo;

/**
 * Stand-in for the EZ open video SDK (com.videogo): the exception its calls throw, carrying an
 * ErrorInfo as its object.
 */
public class BaseException extends Exception {
    private final ErrorInfo errorInfo;

    public BaseException(ErrorInfo errorInfo) {
        super(errorInfo.description);
        this.errorInfo = errorInfo;
    }

    public Object getObject() {
        return errorInfo;
    }
}
