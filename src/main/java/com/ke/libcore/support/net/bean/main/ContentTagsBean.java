/*
 * Plain holder for one content tag: its text, key, color name and background color string,
 * matching the sample JSON comment.
 */
package com.ke.libcore.support.net.bean.main;

public class ContentTagsBean {
    /**
     * value : 爆品
     * key : houseCateTag
     * color : yellow
     */

    // "contentTags":[{"value":"全屋案例赠VR看房","color":"yellow","bgColor":"#FFF3E6","key":"vr"},{"value":"全屋案例赠VR看房","color":"red","bgColor":"#FF3434","key":"vr"}]

    public String value;
    public String key;
    public String color;
    public String bgColor;

}
