/*
 * List item for the owner-requirements card, holding one OwnerAppeal; getItemType returns 10 so
 * the adapter can tell it apart from sibling beans.
 */
package com.cydetec.jinggong.activity.picture.casedetail.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.casedetail.CaseDetailBean;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 业主诉求
 */
public class CaseDetailOwnerAppealBean extends BaseItemDto {

    public static ChangeQuickRedirect changeQuickRedirect;
    public CaseDetailBean.OwnerAppeal ownerAppeal;

    @Override
    public int getItemType() {
        return 10;
    }
}
