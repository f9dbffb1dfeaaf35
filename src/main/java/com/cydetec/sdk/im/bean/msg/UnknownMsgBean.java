package com.cydetec.sdk.im.bean.msg;

/** The base of the payload beans of message kinds that this SDK shows only as a card of their own. */
public class UnknownMsgBean {
}
