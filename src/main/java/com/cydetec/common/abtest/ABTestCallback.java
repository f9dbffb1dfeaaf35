package com.cydetec.common.abtest;

import java.util.Map;

/**
 * 拉取 AB 标记的结果（在网络线程回调）
 */
public interface ABTestCallback {
    /**
     * @param flags 实验 key 到分组的映射
     */
    void onSuccess(Map<String, String> flags);

    void onFailure(Throwable e);
}
