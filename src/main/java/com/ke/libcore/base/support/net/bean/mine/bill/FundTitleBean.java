package com.ke.libcore.base.support.net.bean.mine.bill;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class FundTitleBean extends BaseItemDto {

    /**
     * toPaidTitle : 确认账单
     * allTittle : 流程管理费，签约赔偿金
     * select : 0
     * refundUrl : 不为空时，展示退款进度
     */
    public String toPaidTitle;
    /**
     * The field name matches the key allTittle, so renaming it changes parsing.
     */
    public String allTittle;
    public int select;  // 0:待支付， 1:流程管理费，签约赔偿金
    public String refundUrl;
    public String refundTitle; // 不为空时，展示退款进度
}
