package com.ke.infrastructure.app.signature;

/**
 * Sign字符串
 */
public interface Signer {
    /**
     *
     * @param signString 待签名提内容
     * @return {result}、{keyLogs[0]} {keyLogs[1]}...
     */
    String[] sign(String signString, String accessKeyId, Long timestamp);
}
