/*
 * Holds hot search terms with a total count that is kept apart from the list's size.
 */
package com.cydetec.jinggong.sdk.base.net.bean.search;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class SearchHotResultBean extends BaseItemDto {
    public int total;

    public List<SearchHotTagBean> list;
}
