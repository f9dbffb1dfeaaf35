/*
 * Row data for the comment entry: the target image id, the count shown in the label, and a total
 * that toggles the empty view.
 */
package com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.wrap.comment.header;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class CommentHeadBean extends BaseItemDto {
    public String na_albumImageId;

    public int na_comment_total;

    public int na_total;
}
