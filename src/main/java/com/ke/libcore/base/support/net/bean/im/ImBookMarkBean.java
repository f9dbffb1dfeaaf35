/*
 * Carries the single schema string of an IM bookmark response.
 */
package com.ke.libcore.base.support.net.bean.im;

public class ImBookMarkBean {
    public String schema;
}
