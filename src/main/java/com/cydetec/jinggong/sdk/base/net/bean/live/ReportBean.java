/*
 * Report payload built through the constructor, which stores the project id, reason and
 * description in public fields unchanged.
 */
package com.cydetec.jinggong.sdk.base.net.bean.live;

public class ReportBean {
    public String projectOrderId;       //项目编号
    public String reason;               //举报原因
    public String description;          //描述

    public ReportBean(String projectOrderId, String reason, String description) {
        this.projectOrderId = projectOrderId;
        this.reason = reason;
        this.description = description;
    }
}
