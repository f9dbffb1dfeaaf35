/*
 * Identifies who a reply targets: name, id, type and avatar data.
 */
package com.ke.libcore.support.net.bean.picture.img.comment.reply;

public class ReplyToBean {
    public String name;
    public String id;
    public String type;
    public String avatar;

    public String avatarTag;
}
