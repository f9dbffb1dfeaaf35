/*
 * Pairs one image search result entry with its request id; the image fragment reads listBean when
 * building pager data.
 */
package com.cydetec.jinggong.sdk.activity.search.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.search.SearchImageResultBean;

public class SearchImageResultItemBean extends BaseItemDto {
    public String request_id;
    public SearchImageResultBean.ListBean listBean;
}
