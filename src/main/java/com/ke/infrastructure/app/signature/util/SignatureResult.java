/*
 * Holds one signing outcome, built by one of three constructors: a plain flag with a reason, a
 * SignResult judged by whether its signature is non-empty, or an ApiSignatureException whose code
 * and message are copied. All fields are final, so a result does not change after construction.
 * toAuthorizationHeader reads the SignResult only when the result is satisfied.
 */
package com.ke.infrastructure.app.signature.util;

import com.ke.infrastructure.app.signature.SignResult;
import com.ke.infrastructure.app.signature.exception.ApiSignatureException;

import org.apache.commons.lang.StringUtils;

/**
 * Outcome of SignatureGenerator.generate: either a signed result, whose fields make the
 * authorization header, or a failure with its code and reason.
 */
public class SignatureResult {
    private final boolean satisfy;
    private final String code;
    private final String reason;
    private final SignResult signResult;

    public SignatureResult(boolean satisfy, String reason) {
        this.satisfy = satisfy;
        // A failure made through this constructor always gets the code "InvalidArguments", while a
        // success has no code.
        this.code = satisfy ? null : "InvalidArguments";
        this.reason = reason;
        this.signResult = null;
    }

    /**
     * Satisfied only when the signer produced a signature value.
     */
    public SignatureResult(SignResult signResult) {
        this.signResult = signResult;
        // StringUtils.isNotEmpty treats both null and "" as missing, so a SignResult whose
        // signature is "" is kept but reported as failed with "EmptySignature".
        this.satisfy = signResult != null && StringUtils.isNotEmpty(signResult.getSignature());
        this.code = satisfy ? null : "EmptySignature";
        this.reason = satisfy ? null : "Signer returned no signature.";
    }

    public SignatureResult(ApiSignatureException e) {
        this.satisfy = false;
        this.code = e.getCode();
        this.reason = e.getMessage();
        this.signResult = null;
    }

    public boolean isSatisfy() {
        return satisfy;
    }

    public String getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public SignResult getSignResult() {
        return signResult;
    }

    /**
     * "ALGORITHM accessKeyId=..,nonce=..,timestamp=..[,signedHeaders=a;b][,principal=..],signature=..";
     * the signed header names are joined with ';' since ',' separates the fields.
     */
    public String toAuthorizationHeader() {
        // Failed results produce no header, so callers should check isSatisfy or handle a null
        // return.
        if (!satisfy) {
            return null;
        }
        StringBuilder sb = new StringBuilder(signResult.getAlgorithm()).append(' ')
                .append("accessKeyId=").append(signResult.getAccessKeyId())
                .append(",nonce=").append(signResult.getNonce())
                .append(",timestamp=").append(signResult.getTimestamp());
        String[] headers = signResult.getSignedHeaders();
        // A null or empty header array leaves the signedHeaders field out entirely; for example,
        // {"host","x-date"} gives ",signedHeaders=host;x-date".
        if (headers != null && headers.length > 0) {
            sb.append(",signedHeaders=").append(StringUtils.join(headers, ";"));
        }
        if (StringUtils.isNotEmpty(signResult.getPrincipal())) {
            sb.append(",principal=").append(signResult.getPrincipal());
        }
        return sb.append(",signature=").append(signResult.getSignature()).toString();
    }
}
