/*
 * Adapter list item carrying a case's video info and design ideas together, reported to the list
 * as item type 11.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.casedetail.CaseDetailBean;

public class CaseDetailDesingerIdealBean extends BaseItemDto {
    public CaseDetailBean.VideoInfo videoInfo;
    public CaseDetailBean.DesignIdeas designIdeas;

    @Override
    public int getItemType() {
        return 11;
    }
}
