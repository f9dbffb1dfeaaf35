/*
 * List item for the recommended-cases block: the recommended case list plus id, title, author and
 * a moreSchema string; getItemType returns 12, unlike any sibling bean.
 */
package com.cydetec.jinggong.activity.picture.casedetail.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.casedetail.CaseItemBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 推荐案例
 */
public class CaseDetailRecommendBean extends BaseItemDto {

    public static ChangeQuickRedirect changeQuickRedirect;
    public List<CaseItemBean> recommends;
    public String id;
    public String title;
    public String author;
    public String moreSchema;

    @Override
    public int getItemType() {
        return 12;
    }
}
