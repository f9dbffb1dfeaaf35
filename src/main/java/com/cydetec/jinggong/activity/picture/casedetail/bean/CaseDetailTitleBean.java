/*
 * List item carrying one title string in text; getItemType returns 7, which differs from every
 * sibling item bean.
 */
package com.cydetec.jinggong.activity.picture.casedetail.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 标题
 */
public class CaseDetailTitleBean extends BaseItemDto {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String text;

    @Override
    public int getItemType() {
        return 7;
    }
}
