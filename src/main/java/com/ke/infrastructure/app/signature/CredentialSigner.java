package com.ke.infrastructure.app.signature;

/**
 * Signs requests as one access key id: it carries that id's Credential2 to the signing
 * interceptor (a.SignatureInterceptor).
 */
public final class CredentialSigner {
    private final Credential2 credential;

    public CredentialSigner(String accessKeyId) {
        this.credential = new Credential2(accessKeyId);
    }

    public Credential2 getCredential() {
        return credential;
    }
}
