/*
 * Turns a request builder and a credential into a SignatureResult. Null arguments yield an
 * unsatisfied result carrying a reason. An ApiSignatureException thrown while building or signing
 * is wrapped into the result, and otherwise the signed SignResult is wrapped. Exceptions of other
 * types propagate to the caller.
 */
package com.ke.infrastructure.app.signature;

import com.ke.infrastructure.app.signature.exception.ApiSignatureException;
import com.ke.infrastructure.app.signature.util.SignatureResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 生成签名
 */
public final class SignatureGenerator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @param credential 用户凭证
     * @param signRequest 签名请求内容
     * @return {SignatureResult}
     */
    public static SignatureResult generate(Credential credential, SignRequestBuilder signRequest) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{credential, signRequest}, null, changeQuickRedirect, true, 1042, new Class[]{Credential.class, SignRequestBuilder.class}, SignatureResult.class);
        if (proxy.isSupported) {
            return (SignatureResult) proxy.result;
        }
        // The builder is checked before the credential, so when both are null the builder reason
        // is reported.
        if (null == signRequest) {
            return new SignatureResult(false, "Invalid signRequestBuilder arguments. ");
        }
        if (null == credential) {
            return new SignatureResult(false, "Invalid credential arguments. ");
        }

        try {
            SignResult signResult = signRequest.build();
            return new SignatureResult(signResult.sign(credential));
        } catch (ApiSignatureException e) {
            return new SignatureResult(e);
        }
    }
}
