package com.cydetec.sdk.im.bean.msg;

import java.util.Map;

/** The attributes of a message the account sent (see BaseMsgAttrBean), with the host's business parameters. */
public class MsgAttrBean extends BaseMsgAttrBean {
    public Map<String, String> biz_params;

    public MsgAttrBean() {
    }

    public MsgAttrBean(Map<String, String> bizParams) {
        this.biz_params = bizParams;
    }
}
