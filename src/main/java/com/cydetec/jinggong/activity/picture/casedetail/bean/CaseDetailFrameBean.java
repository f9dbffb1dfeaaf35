/*
 * List item for the case-detail floor-plan card, holding one images entry; getItemType returns 8,
 * which separates it from the sibling item beans.
 */
package com.cydetec.jinggong.activity.picture.casedetail.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.casedetail.CaseDetailBean;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 户型卡片
 */
public class CaseDetailFrameBean extends BaseItemDto {

    public static ChangeQuickRedirect changeQuickRedirect;
    public CaseDetailBean.ImagesBean imagesBean;

    @Override
    public int getItemType() {
        return 8;
    }
}
