/*
 * Row data for the comment header: the count shown in its label, an emptiness total, and the
 * target image id.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.comment.header;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

/**
 * 评论头部视图 bean 类型
 */
public class CommentHeadBean extends BaseItemDto {
    public int na_comment_total;
    public int na_total;
    public String na_albumImageId;
}
