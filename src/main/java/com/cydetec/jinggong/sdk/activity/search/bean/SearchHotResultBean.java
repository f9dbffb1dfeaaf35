/*
 * List item holding hot search tags with a title and a size.
 */
package com.cydetec.jinggong.sdk.activity.search.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.search.SearchHotTagBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class SearchHotResultBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<SearchHotTagBean> list;
    public String title;
    public int itemSize;


    @Override
    public int getItemType() {
        // Type 2 is the view type the image fragment registers for SearchHotItemWrap.
        return 2;
    }
}
