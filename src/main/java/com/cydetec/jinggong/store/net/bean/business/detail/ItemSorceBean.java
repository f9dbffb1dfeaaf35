/*
 * Per-type review score: a type string and a star count.
 */
package com.cydetec.jinggong.store.net.bean.business.detail;

public class ItemSorceBean {

    /** 评价类型 */
    public String assessType;

    /** 评价得分 */
    public int scoreStar;
}
