/*
 * Carries a list of records typed as BillBean.PaymentRecordListBean.
 */
package com.cydetec.jinggong.sdk.base.net.bean.mine.bill;

import java.util.List;

/**
 * 账单流水列表
 */
public class BillWaterResponse {
    public List<BillBean.PaymentRecordListBean> list;
}
