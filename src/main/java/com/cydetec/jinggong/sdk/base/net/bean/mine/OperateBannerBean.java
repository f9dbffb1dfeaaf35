/*
 * One banner: an image paired with a schema string.
 */
package com.cydetec.jinggong.sdk.base.net.bean.mine;

public class OperateBannerBean {
    public String image;
    public String schema;
}
