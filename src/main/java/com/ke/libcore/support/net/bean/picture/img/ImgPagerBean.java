/*
 * Holds one pager image: its album image id, url and space name.
 */
package com.ke.libcore.support.net.bean.picture.img;

public class ImgPagerBean {

    /**
     * albumImageId : 1787
     * name : 厨房
     */

    public String albumImageId;
    public String imageUrl;
    public String name;
}
