/*
 * Holds index-page state for the user: sign and display switches, house authorization, designer
 * detail link, agreement house ids, current order ids with their status, and the after-renovation
 * schema.
 */
package com.ke.libcore.base.support.net.bean.login;

import java.util.List;

/**
 * 索引页配置
 */
public class IndexConfigBean {
    // 用户是否已线下挂单
    public boolean hasSigned;
    // 账单，进度表是否显示
    public boolean scheduleTableShouldShow;
    public boolean billIndexShouldShow;
    public boolean isHouseAuthorized;

    // 交付后-设计师详情
    public String designerDetail;
    public List<String> agreementHouseIds;

    // 当前挂单订单id
    public String currentProjectOrderId;
    // 当前已下单的装修节点
    public String currentContractProjectOrderId;

    public int currentProjectOrderStatus;

    // 装后三节点
    public String afterRenovateSchema;
}
