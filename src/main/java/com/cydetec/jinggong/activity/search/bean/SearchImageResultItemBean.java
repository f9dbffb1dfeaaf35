package com.cydetec.jinggong.activity.search.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.search.SearchImageResultBean;

/**
 * Pairs one image search result entry with a request_id string so it can be used as a BaseItemDto
 * list item.
 */
public class SearchImageResultItemBean extends BaseItemDto {
    public SearchImageResultBean.ListBean listBean;
    public String request_id;
}
