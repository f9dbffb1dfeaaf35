/*
 * Wraps a single scheme string, and no other result data is held.
 */
package com.ke.libcore.base.support.net.bean.picture.star;

public class StarResultBean {

    public String schema;
}
