/*
 * Hot-search result: a total count and the list of hot tags, usable as an adapter item through
 * BaseItemDto.
 */
package com.ke.libcore.base.support.net.bean.search;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class SearchHotResultBean extends BaseItemDto {
    public int total;
    public List<SearchHotTagBean> list;
}
