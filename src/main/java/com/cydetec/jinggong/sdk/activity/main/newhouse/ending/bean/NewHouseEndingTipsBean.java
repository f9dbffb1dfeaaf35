/*
 * Article row holding the response's article list and optional title; it reports TYPE_TIPS.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.NewHouseEndingHelper;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseAfterBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class NewHouseEndingTipsBean extends BaseItemDto {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null unless the response's articleTitle is non-empty.
     */
    public String articleTitle;
    /**
     * Never null when built by the helper, but it may be empty.
     */
    public List<NewHouseAfterBean.ArticleListBean> articleListBeans;

    @Override
    public int getItemType() {
        return NewHouseEndingHelper.TYPE_TIPS;
    }


}
