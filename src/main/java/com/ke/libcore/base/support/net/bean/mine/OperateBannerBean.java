/*
 * One operating banner: an image and the schema it links to.
 */
package com.ke.libcore.base.support.net.bean.mine;

public class OperateBannerBean {

    public String schema;

    public String image;
}
