/*
 * List item carrying one statement text string in desc; getItemType returns 13, distinct from the
 * sibling item beans.
 */
package com.cydetec.jinggong.activity.picture.casedetail.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 声明文案
 */
public class CaseDetailStatementBean extends BaseItemDto {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String desc;

    @Override
    public int getItemType() {
        return 13;
    }
}
