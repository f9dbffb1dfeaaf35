/*
 * Reports praise and collect state: a result flag, each action's current flag, its count as a
 * String, and a jump scheme.
 */
package com.ke.libcore.base.support.net.bean.prise;

public class PriseAndCollectCommonBean {

    /**
     * 标识是否结果
     */
    public boolean result;

    /**
     * 标识是否已收藏
     */
    public boolean isCollected;

    /**
     * 已收藏人数
     */
    public String collectAmount;

    /**
     * 标识是否已点赞
     */
    public boolean isPraise;

    /**
     * 已点赞人数
     */
    public String praiseAmount;

    /**
     * 跳转的 scheme
     */
    public String schema;
}
