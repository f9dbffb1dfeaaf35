package com.ke.infrastructure.app.signature.exception;

/**
 * A signer that cannot be built or cannot sign here.
 */
public class UnSupportedException extends ApiSignatureException {
    public UnSupportedException(String message, Throwable cause) {
        super("UnSupported", message, cause);
    }
}
