/*
 * List item for the case-detail header, wrapping the whole CaseDetailBean; getItemType returns 6,
 * the lowest type value across these item beans.
 */
package com.cydetec.jinggong.activity.picture.casedetail.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.casedetail.CaseDetailBean;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 案例详情头部
 */
public class CaseDetailHeaderBean extends BaseItemDto {

    public static ChangeQuickRedirect changeQuickRedirect;
    public CaseDetailBean caseDetailBean;

    @Override
    public int getItemType() {
        return 6;
    }
}
