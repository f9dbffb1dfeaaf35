/*
 * Holds the upload token, environment flag and optional base URL in one process-wide instance; the
 * fields are volatile so a value set on one thread is seen by upload threads.
 */
package com.cydetec.support.oss;

/**
 * 上传的全局环境：用户令牌、是否测试环境，以及可选的上传服务地址（指向本机等测试服务时设置）
 */
public class OSSContext {
    private static final OSSContext INSTANCE = new OSSContext();

    /**
     * Replaced by each OssService upload call before it starts.
     */
    private volatile String token;
    private volatile boolean debug;
    private volatile String baseUrl;

    public static OSSContext get() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * 设置后所有上传请求发往此地址（以 / 结尾），不设置时按 isDebug 选择测试或线上服务
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
