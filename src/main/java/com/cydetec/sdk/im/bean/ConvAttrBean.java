package com.cydetec.sdk.im.bean;

import java.util.List;

/** The attributes of a conversation (JSON in ConvBean.convAttr): its urgent messages' ids. */
public class ConvAttrBean {
    public List<Long> urgent_msg;
}
