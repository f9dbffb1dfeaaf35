/*
 * Holds the article section's data: the article list, plus the text and schema of its "more"
 * entry.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.designerdetail.DesignerDetailBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class DesignerDetailArticleBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String articleMoreSchema;
    public String articleMoreText;
    public List<DesignerDetailBean.ArticleBean> articleList;

    @Override
    public int getItemType() {
        // Fixed at 4, unlike the 0, 1, 5 and 6 returned by the other beans here.
        return 4;
    }
}
