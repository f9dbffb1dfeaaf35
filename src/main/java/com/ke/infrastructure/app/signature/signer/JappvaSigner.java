package com.ke.infrastructure.app.signature.signer;

import com.ke.infrastructure.app.signature.Signer;
import com.ke.infrastructure.app.signature.exception.UnSupportedException;
import com.ke.securitylib.SecManager;

/**
 * The default "LJAPPVA" signer: the signature comes from the native kmsec library through
 * SecManager.sign. Where that library is not loaded, signing fails with UnSupportedException and
 * the request goes out unsigned.
 */
public class JappvaSigner implements Signer {

    @Override
    public String[] sign(String signString, String accessKeyId, Long timestamp) {
        try {
            return SecManager.sign(signString, accessKeyId, String.valueOf(timestamp));
        } catch (Throwable e) {
            throw new UnSupportedException("Native signer unavailable: " + e, e);
        }
    }
}
