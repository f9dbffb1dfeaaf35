/*
 * Plain holder pairing an int number with an int skuId.
 */
package com.cydetec.jinggong.store.detail;

public class SelectResultBean {

    public int number;
    public int skuId;
}
