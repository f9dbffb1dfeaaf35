/*
 * Wraps failures raised on the client side, with an optional numeric code that only the (code,
 * message) constructor sets.
 */
package com.cydetec.support.oss.exception;

/**
 * 客户端异常：网络访问失败、服务端业务码错误、任务取消等
 */
public class ClientException extends Exception {
    private int code;

    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public ClientException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * 服务端业务码或本地错误码（如 -1000 同一文件正在上传），没有时为0
     */
    public int getCode() {
        return code;
    }

    public boolean isCanceledException() {
        // Matches any message containing "cancel", case-sensitive; a null message is not a
        // cancellation.
        return getMessage() != null && getMessage().contains("cancel");
    }
}
