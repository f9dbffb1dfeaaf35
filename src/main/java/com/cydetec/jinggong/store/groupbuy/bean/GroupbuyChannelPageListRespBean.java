/*
 * Holds one page of group-buy channel results: paging counters kept as strings, an isMore flag,
 * and the brand group-buy entries for that page.
 */
package com.cydetec.jinggong.store.groupbuy.bean;

import com.cydetec.jinggong.store.net.bean.groupbuy.BrandGroupBuyBean;

import java.util.List;

public class GroupbuyChannelPageListRespBean {

	public String             currentPage;
	public int                isMore;
	public String             pageSize;
	public String             startIndex;
	public List<BrandGroupBuyBean> list;
	public String             total;
	public String             totalPage;
}
