/*
 * Sender profile, with label, avatar and nickname, attached to each received chat message.
 */
package com.cydetec.jglive.net.api.bean.live;

public class FromUserInfoBean {

    public int label;
    public String avatar;
    public String nickname;
}
