package com.cydetec.sdk.im.bean.msg;

/**
 * The attributes of a message (JSON in Msg.msgAttr): whether the sender's avatar is hidden, the
 * message it replies to, whether a read receipt is asked for, whether it is urgent, and a card
 * it carries or expands to.
 */
public class BaseMsgAttrBean {
    public boolean hide_avatar;
    public long reply_msg_id;
    public boolean receipt;
    public boolean isUrgent;
    public String cardData;
    public String expand_scheme;
}
