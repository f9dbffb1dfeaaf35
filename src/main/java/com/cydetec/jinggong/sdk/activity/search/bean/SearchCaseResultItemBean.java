/*
 * Pairs one case search result entry with its request id as a list item.
 */
package com.cydetec.jinggong.sdk.activity.search.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.search.SearchCaseResultBean;

public class SearchCaseResultItemBean extends BaseItemDto {
    public String request_id;
    public SearchCaseResultBean.ListBean listBean;
}
