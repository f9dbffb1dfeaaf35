/*
 * Row data for a reply list's "see more" entry: label text, parent comment id, first-page flag.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.comment.reply;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

/**
 * 图片详情的评论回复-查看更多
 */
public class ReplyMoreBean extends BaseItemDto {
    public boolean isFirstPage;
    public String commentId;
    public String text;
}
