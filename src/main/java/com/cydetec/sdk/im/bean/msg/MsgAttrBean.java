package com.cydetec.sdk.im.bean.msg;

/** The attributes of a message the account sent (see BaseMsgAttrBean). */
public class MsgAttrBean extends BaseMsgAttrBean {
}
