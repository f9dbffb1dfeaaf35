/*
 * Identifies whom a comment answers: the target's type, id, name, avatar and avatar tag.
 */
package com.ke.libcore.base.support.net.bean.picture.img.comment.reply;

public class ReplyToBean {

    /**
     * 评论的类型：回复设计师，回复用户
     * DESIGNER,USER
     */
    public String type;

    public String id;
    public String name;

    /**
     * 用户头像
     */
    public String avatar;

    /**
     * 用户头标签
     */
    public String avatarTag;
}
