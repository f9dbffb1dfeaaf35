package com.ke.infrastructure.app.signature;

/**
 * Signs requests as one access key id: it carries that id's Credential to the signing
 * interceptor (a.SignatureInterceptor).
 */
public final class CredentialSigner {
    private final Credential credential;

    public CredentialSigner(String accessKeyId) {
        this.credential = new Credential(accessKeyId);
    }

    public Credential getCredential() {
        return credential;
    }
}
