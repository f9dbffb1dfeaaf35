/*
 * List item for the case-detail design-ideas card, holding its design ideas and its video info;
 * getItemType returns 11, a value no sibling item bean shares.
 */
package com.cydetec.jinggong.activity.picture.casedetail.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.casedetail.CaseDetailBean;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 设计师理念卡片
 */
public class CaseDetailDesingerIdealBean extends BaseItemDto {

    public static ChangeQuickRedirect changeQuickRedirect;
    public CaseDetailBean.DesignIdeas designIdeas;
    public CaseDetailBean.VideoInfo videoInfo;

    @Override
    public int getItemType() {
        return 11;
    }
}
