package com.cydetec.sdk.im.bean.msg;

/**
 * A universal card message (type 330): the card itself as JSON (cardData), or the scheme to fetch
 * it with; desc is the text shown by versions that cannot show the card.
 */
public class UniversalCardMsgBean extends UnknownMsgBean {
    public String cardData;
    public String scheme;
    public String desc;
    public String push_content;
}
