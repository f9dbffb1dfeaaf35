/*
 * A response that holds a single schema string.
 */
package com.ke.libcore.support.net.bean.picture.star;

public class StarResultBean {
    public String schema;
}
