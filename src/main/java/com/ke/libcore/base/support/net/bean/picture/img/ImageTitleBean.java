/*
 * Pairs an image title with its index for the hot-spot view of an item's images.
 */
package com.ke.libcore.base.support.net.bean.picture.img;

/**
 * 用于热点视图展示当前Item所有图片信息
 *
 */
public class ImageTitleBean {
    public String name;
    public int number; //索引


}
