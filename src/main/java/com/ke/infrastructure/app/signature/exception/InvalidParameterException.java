package com.ke.infrastructure.app.signature.exception;

/**
 * A missing or empty value that signing needs (algorithm, key, access key id, signer class).
 */
public class InvalidParameterException extends ApiSignatureException {
    public InvalidParameterException(String message) {
        super("InvalidParameter", message);
    }
}
