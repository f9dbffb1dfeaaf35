/*
 * Pairs a space name with a count, such as 3 for a living room.
 */
package com.ke.libcore.support.net.bean.picture.img;

public class ImageTitleBean {

    /**
     * number : 3
     * name : 起居室
     */

    public int number;
    public String name;
}
