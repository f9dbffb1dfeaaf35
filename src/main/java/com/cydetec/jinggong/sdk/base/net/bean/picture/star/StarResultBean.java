/*
 * Holds a single schema string as its whole result.
 */
package com.cydetec.jinggong.sdk.base.net.bean.picture.star;

public class StarResultBean {

    public String schema;
}
