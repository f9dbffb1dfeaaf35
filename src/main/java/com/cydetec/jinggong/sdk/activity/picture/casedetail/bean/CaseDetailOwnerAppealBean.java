/*
 * Adapter list item carrying a case's owner appeal data, reported to the list as item type 10.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.casedetail.CaseDetailBean;

public class CaseDetailOwnerAppealBean extends BaseItemDto {
    public CaseDetailBean.OwnerAppeal ownerAppeal;

    @Override
    public int getItemType() {
        return 10;
    }
}
