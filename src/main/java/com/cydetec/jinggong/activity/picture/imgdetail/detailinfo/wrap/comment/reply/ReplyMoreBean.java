/*
 * Data for a "more replies" row: its label, whether it asks for the first page, and the parent
 * comment id.
 */
package com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.wrap.comment.reply;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class ReplyMoreBean extends BaseItemDto {
    public String text;
    //是否为第一页
    public boolean isFirstPage;
    public String commentId;
}
