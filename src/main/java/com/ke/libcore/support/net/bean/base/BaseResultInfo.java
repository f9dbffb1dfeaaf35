package com.ke.libcore.support.net.bean.base;

import java.io.Serializable;

/**
 * The envelope of every answer of the app's API: a code (2000 means success), a message and the
 * id of the request on the server.
 */
public class BaseResultInfo implements Serializable {
    public static final int CODE_SUCCESS = 2000;

    public int code;
    public String message;
    public String request_id;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getRequest_id() {
        return request_id;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
