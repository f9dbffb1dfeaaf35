/*
 * Adapter list item holding one desc string, reported as item type 13.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class CaseDetailStatementBean extends BaseItemDto {
    public String desc;

    @Override
    public int getItemType() {
        return 13;
    }
}
