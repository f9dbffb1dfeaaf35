/*
 * Holds a page of comments with a total count. Each CommentBean can carry child comments as more
 * CommentBean objects, so a whole thread nests within one type.
 */
package com.cydetec.jinggong.sdk.base.net.bean.picture.img.comment;

import com.ke.libcore.base.support.net.bean.user.AuthorBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.ke.libcore.support.net.bean.picture.img.comment.reply.ReplyToBean;

import java.util.List;

public class CommentListBean extends BaseListBean {

    public int commentTotal;
    public List<CommentBean> list;

    public static class CommentBean extends BaseItemDto {
        public String commentId;
        public String comment;
        /**
         * Kept apart from latestChildrenComments, and nothing here ties this count to that list's
         * size.
         */
        public int replyCount;
        public long createTime;
        public List<CommentBean> latestChildrenComments;
        public ReplyToBean replyTo;
        public AuthorBean author;

        public String replyCommentId;
        public String na_commentId;
        public boolean na_first; // 分割线
        public boolean na_last; // 展开全部的分割线
        public String na_albumImageId;
        public boolean isAuthorSelf;
    }
}
