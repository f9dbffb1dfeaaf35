/*
 * Holds the hot-search tags shown under search results, plus a title and the count of product rows
 * above them; item type 2 marks it as the hot-tag block.
 */
package com.cydetec.jinggong.store.search.bean;

import com.ke.libcore.base.support.net.bean.search.SearchHotTagBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 热门标签的数据
 */
public class StoreSearchHotResultBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String title;

    public List<SearchHotTagBean> list;

    /**
     * Number of products in the same result; the hot-tag wrap hides spacer views when this is 0 or
     * 1.
     */
    public int itemSize;

    @Override
    public int getItemType() {
        return 2;
    }
}
