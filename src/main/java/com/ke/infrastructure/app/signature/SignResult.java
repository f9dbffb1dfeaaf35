/*
 * Contract for a signing request and its outcome: call sign() with a credential, then read the
 * algorithm, key id, nonce, timestamp, signed headers, signature and keyLogs.
 */
package com.ke.infrastructure.app.signature;

/**
 * 签名返回结果实例接口
 */
public interface SignResult {

    String getAlgorithm();

    String getAccessKeyId();

    String getNonce();

    Long getTimestamp();

    // 参与签名的头数组
    String[] getSignedHeaders();

    String getPrincipal();

    /**
     *
     * @return 签名值
     */
    String getSignature();

    String[] getKeyLogs();

    /**
     *
     * @param credential 身份凭证
     * @return {SignResult}
     */
    SignResult sign(Credential credential);

}
