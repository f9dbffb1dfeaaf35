package com.ke.infrastructure.app.signature;

/**
 * 构造签名实例接口
 */
public interface SignRequestBuilder {
    /**
     * 构造实例
     *
     * @return {SignResult}
     */
    SignResult build();
}
