/*
 * Models a page of comments: commentTotal counts them and list holds CommentBean entries. Each
 * comment names its author, reply count and reply target. Its latest child comments use the same
 * type, so the type allows replies nested to any depth.
 */
package com.ke.libcore.base.support.net.bean.picture.img.comment;

import com.ke.libcore.base.support.net.bean.picture.img.comment.reply.ReplyToBean;
import com.ke.libcore.base.support.net.bean.user.AuthorBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class CommentListBean extends BaseListBean {

    public int commentTotal;

    public List<CommentBean> list;

    public static class CommentBean extends BaseItemDto {

        public String commentId;
        public String comment;
        public long createTime;
        public AuthorBean author;
        /**
         * replyCount is an int kept apart from latestChildrenComments, so it may exceed the number
         * of children carried here.
         */
        public int replyCount;
        public ReplyToBean replyTo;
        public String replyCommentId;
        public boolean isAuthorSelf;

        /**
         * latestChildrenComments reuses CommentBean, so each child can hold children of its own.
         * The na_first and na_last flags below mark the two ends of such a child sequence.
         */
        public List<CommentBean> latestChildrenComments;

        /**
         * 图片ID
         */
        public String na_albumImageId;

        /**
         * 评论ID
         */
        public String na_commentId;

        /**
         * 是否是第一个子回复
         */
        public boolean na_first;

        /**
         * 是否是最后一个子回复
         */
        public boolean na_last;
    }
}
