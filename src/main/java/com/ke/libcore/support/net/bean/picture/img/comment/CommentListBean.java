/*
 * Holds one page of comments parsed from a response. It has a CommentBean list and a total count.
 * Each CommentBean extends BaseItemDto, so a list adapter can use it directly as a row.
 */
package com.ke.libcore.support.net.bean.picture.img.comment;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.ke.libcore.support.net.bean.picture.img.comment.reply.ReplyToBean;
import com.ke.libcore.support.net.bean.user.AuthorBean;

import java.util.List;

public class CommentListBean extends BaseListBean {
    public List<CommentBean> list;
    public int commentTotal;

    public static class CommentBean extends BaseItemDto {

        public String commentId;
        public String comment;
        public boolean isAuthorSelf;
        public long createTime;
        public String replyCommentId;
        public ReplyToBean replyTo;
        public AuthorBean author;
        public int replyCount;
        /**
         * This field nests the same CommentBean type, so one comment can carry child comments of
         * the same shape. replyCount is a separate count field.
         */
        public List<CommentBean> latestChildrenComments;
        public boolean na_first;
        public boolean na_last;
        public String na_albumImageId;
        public String na_commentId;
    }
}
