/*
 * A page of replies that reuses CommentListBean.CommentBean as its item type, so replies and
 * comments share one row model.
 */
package com.ke.libcore.support.net.bean.picture.img.comment.reply;

import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.ke.libcore.support.net.bean.picture.img.comment.CommentListBean;

import java.util.List;

public class ReplyListBean extends BaseListBean {
    public List<CommentListBean.CommentBean> list;
}
