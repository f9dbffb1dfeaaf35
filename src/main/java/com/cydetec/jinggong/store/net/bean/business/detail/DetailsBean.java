/*
 * One detail row as a BaseItemDto: the type string tells whether content is an image URL with
 * original and display sizes, or text that may get top spacing.
 */
package com.cydetec.jinggong.store.net.bean.business.detail;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class DetailsBean extends BaseItemDto {

    // 类型（图片、文本）
    public String type;

    /******************
     * 当类型为图片时
     *******************/
    // 图片URL
    public String content;

    // 图片原来的宽度
    public int width;

    // 图片原来的高度
    public int height;

    // 图片显示在页面上的宽度
    public int displayWidth;

    // 图片显示在页面上的高度
    public int displayHeight;

    /******************
     * 当类型为文本时
     *******************/

    // 是否加顶部空隙
    public boolean showTop = false;
}
