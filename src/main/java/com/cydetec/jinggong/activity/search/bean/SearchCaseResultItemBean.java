package com.cydetec.jinggong.activity.search.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.search.SearchCaseResultBean;

/**
 * Pairs one case search result entry with a request_id string so it can be used as a BaseItemDto
 * list item.
 */
public class SearchCaseResultItemBean extends BaseItemDto {
    public SearchCaseResultBean.ListBean listBean;
    public String request_id;
}
