/*
 * Data for a receipt page: the page url, a share schema, a title, and bottom text with its own
 * schema.
 */
package com.ke.libcore.base.support.net.bean.receipt;

public class ReceiptBean {
    public String url; // 链接地址
    public String shareSchema; // 分享信息的schema
    public String titleBarName; // 标题
    public String bottomText; // 底部文案
    public String bottomSchema; // 底部schema信息
}
