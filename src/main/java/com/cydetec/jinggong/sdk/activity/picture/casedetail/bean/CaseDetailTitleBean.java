/*
 * Adapter list item holding one text string, reported as item type 7.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class CaseDetailTitleBean extends BaseItemDto {
    public String text;

    @Override
    public int getItemType() {
        return 7;
    }
}
