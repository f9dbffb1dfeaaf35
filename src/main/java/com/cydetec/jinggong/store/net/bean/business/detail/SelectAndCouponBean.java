/*
 * Adapter row combining coupon count, coupon tag texts and the chosen spec text.
 */
package com.cydetec.jinggong.store.net.bean.business.detail;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class SelectAndCouponBean extends BaseItemDto {

    // 代金券
    public int couponCount;

    // 代金券文本
    public List<String> couponTags;

    // 选择
    public String specValueText;
}
