/*
 * Wraps bill records, typed as BillBean.PaymentRecordListBean, under a single list key.
 */
package com.ke.libcore.base.support.net.bean.mine.bill;

import java.util.List;

/**
 * description ：账单流水，仅用作json解析
 */
public class BillWaterResponse {
    public List<BillBean.PaymentRecordListBean> list;
}
