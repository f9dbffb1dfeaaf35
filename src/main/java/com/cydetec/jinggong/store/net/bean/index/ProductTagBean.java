/*
 * A product tag's text with an integer type code.
 */
package com.cydetec.jinggong.store.net.bean.index;

public class ProductTagBean {

    public String tag;
    public int type;
}
