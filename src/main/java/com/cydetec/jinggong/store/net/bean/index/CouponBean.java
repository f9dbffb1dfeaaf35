/*
 * One coupon offer as a list item: template id and display texts, with receiveStatus and
 * activityMode kept as integer codes.
 */
package com.cydetec.jinggong.store.net.bean.index;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class CouponBean extends BaseItemDto {

    public String couponTemplateId;
    public String title;
    public String useLimitDesc;
    public String discountDesc;
    public String validDesc;
    public String subTitle;
    public int receiveStatus;
    public String discountUnit;
    public int activityMode;
}
