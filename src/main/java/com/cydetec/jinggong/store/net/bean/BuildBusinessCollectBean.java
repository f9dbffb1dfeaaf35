/*
 * Plain data holder pairing a result flag and count string with an SKU id.
 */
package com.cydetec.jinggong.store.net.bean;

/**
 * 收藏商品
 */
public class BuildBusinessCollectBean {
    public String count;
    public boolean result;
    public int skuId;
}
