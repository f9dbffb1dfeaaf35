package com.cydetec.common.dig;

/**
 * 埋点客户端配置
 */
public interface DigConfig {
    /**
     * 上报服务地址（埋点服务或神策服务的 URL），也决定上报策略，见 DigUtils.getUploadPolicyByServerType
     */
    String getServerType();

    /**
     * 是否在 logcat 打印每条事件
     */
    boolean isPrintLogCat();
}
