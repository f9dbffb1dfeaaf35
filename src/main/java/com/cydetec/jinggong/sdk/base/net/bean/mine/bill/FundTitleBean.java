/*
 * One item holding the to-paid, all and refund titles, a refund url and an int select value.
 */
package com.cydetec.jinggong.sdk.base.net.bean.mine.bill;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class FundTitleBean extends BaseItemDto {
    public String toPaidTitle;
    public String allTittle;
    public String refundTitle;
    public String refundUrl;
    public int select;

}
