package com.cydetec.jglive.net.api.bean;

/**
 * Envelope of every live API answer: code 2000 is success, any other code an error whose text is
 * message.
 */
public class BaseResultInfo {
    public static final int CODE_SUCCESS = 2000;

    public int code;
    public String message;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
