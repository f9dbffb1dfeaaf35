/*
 * Models a page of replies, reusing CommentListBean.CommentBean so replies share every field with
 * top-level comments.
 */
package com.ke.libcore.base.support.net.bean.picture.img.comment.reply;

import com.ke.libcore.base.support.net.bean.picture.img.comment.CommentListBean;
import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class ReplyListBean extends BaseListBean {

    public List<CommentListBean.CommentBean> list;
}
