package com.ke.infrastructure.app.signature.a;

import com.ke.infrastructure.app.signature.CredentialSigner;
import com.ke.infrastructure.app.signature.okhttp.SigningInterceptor;

/**
 * The signing interceptor under the name the HTTP client's config (AbSecSigner) uses: it signs
 * with the signer's credential instead of SecManager's.
 */
public class SignatureInterceptor extends SigningInterceptor {

    public SignatureInterceptor(CredentialSigner signer) {
        super(signer.getCredential());
    }
}
