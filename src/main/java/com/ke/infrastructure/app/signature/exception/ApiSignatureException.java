package com.ke.infrastructure.app.signature.exception;

/**
 * Root of the signing failures. SignatureGenerator turns any of them into a failed
 * SignatureResult that carries the code and the message.
 */
public class ApiSignatureException extends RuntimeException {
    private final String code;

    public ApiSignatureException(String code, String message) {
        super(message);
        this.code = code;
    }

    public ApiSignatureException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
