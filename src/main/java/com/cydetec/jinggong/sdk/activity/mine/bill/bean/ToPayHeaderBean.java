/*
 * Header list item that holds one flag, canMergePay, for the to-pay list.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class ToPayHeaderBean extends BaseItemDto {
    public boolean canMergePay;
}
