/*
 * Holds a list of replies, reusing CommentListBean.CommentBean so replies and comments share one
 * shape.
 */
package com.cydetec.jinggong.sdk.base.net.bean.picture.img.comment.reply;

import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.comment.CommentListBean;

import java.util.List;

public class ReplyListBean extends BaseListBean {

    public List<CommentListBean.CommentBean> list;
}
