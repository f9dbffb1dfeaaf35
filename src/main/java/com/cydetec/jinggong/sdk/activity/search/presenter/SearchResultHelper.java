/*
 * Converts search responses into a flat list of typed rows for a multi-type list. Each result
 * becomes its own row, tagged with the search request id. Image searches with no results but with
 * hot searches get an empty-placeholder row first, and any hot searches are appended as a single
 * final row. Both methods return null for a null response and a list, possibly empty, otherwise.
 */
package com.cydetec.jinggong.sdk.activity.search.presenter;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.activity.search.bean.SearchCaseResultItemBean;
import com.cydetec.jinggong.sdk.activity.search.bean.SearchHotResultBean;
import com.cydetec.jinggong.sdk.activity.search.bean.SearchImageResultItemBean;
import com.cydetec.jinggong.sdk.base.net.bean.search.SearchCaseResultBean;
import com.cydetec.jinggong.sdk.base.net.bean.search.SearchImageResultBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果集数据辅助类
 */
public class SearchResultHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Row type codes the list uses to tell rows apart, so each value must stay distinct.
     */
    public static final int TYPE_ITEM_IMAGE = 0;
    public static final int TYPE_ITEM_CASE = 1;
    public static final int TYPE_ITEM_HOT = 2;
    public static final int TYPE_ITEM_EMPTY = 3;

    /**
     * 图集转换
     */
    public static List<BaseItemDto> extractImagePageList(SearchImageResultBean resultBean, String mRequestId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resultBean, mRequestId}, null, changeQuickRedirect, true, 19204, new Class[]{SearchImageResultBean.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (resultBean == null) {
            return null;
        }
        List<BaseItemDto> searchItems = new ArrayList<>();
        //图集列表
        List<SearchImageResultBean.ListBean> imgPageList = resultBean.list;
        if (imgPageList != null && imgPageList.size() > 0) {
            for (int i = 0; i < imgPageList.size(); i++) {
                SearchImageResultBean.ListBean itemBean = imgPageList.get(i);
                SearchImageResultItemBean resultItemBean = new SearchImageResultItemBean();
                resultItemBean.setItemType(TYPE_ITEM_IMAGE);
                resultItemBean.listBean = itemBean;
                // Each row carries the id of the search that produced it.
                resultItemBean.request_id = mRequestId;
                searchItems.add(resultItemBean);
            }
        }
        //为空 且 相关热搜不为空，添加空布局
        if (searchItems.size() == 0 && !CollectionUtil2.isEmpty(resultBean.hot)) {
            BaseItemDto itemEmpty = new BaseItemDto();
            itemEmpty.setItemType(TYPE_ITEM_EMPTY);
            searchItems.add(itemEmpty);
        }
        //相关热搜
        if (CollectionUtil2.isNotEmpty(resultBean.hot)) {
            SearchHotResultBean hotResultBean = new SearchHotResultBean();
            hotResultBean.list = resultBean.hot;
            // Records how many results came before the hot row in this response, so the count is 0
            // when list is null or empty.
            hotResultBean.itemSize = CollectionUtil2.isEmpty(resultBean.list)? 0 : resultBean.list.size();
            searchItems.add(hotResultBean);
        }

        return searchItems;
    }

    /**
     * 案例转换
     */
    public static List<BaseItemDto> extractCasePageList(SearchCaseResultBean resultBean, String mRequestId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resultBean, mRequestId}, null, changeQuickRedirect, true, 19205, new Class[]{SearchCaseResultBean.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (resultBean == null) {
            return null;
        }
        List<BaseItemDto> searchItems = new ArrayList<>();
        //案例列表
        List<SearchCaseResultBean.ListBean> caseList = resultBean.list;

        if (caseList != null && caseList.size() > 0) {
            for (int i = 0; i < caseList.size(); i++) {
                SearchCaseResultBean.ListBean itemBean = caseList.get(i);
                SearchCaseResultItemBean resultItemBean = new SearchCaseResultItemBean();
                resultItemBean.setItemType(TYPE_ITEM_CASE);
                resultItemBean.listBean = itemBean;
                resultItemBean.request_id = mRequestId;
                searchItems.add(resultItemBean);
            }
        }
        //相关热搜
        if (CollectionUtil2.isNotEmpty(resultBean.hot)) {
            SearchHotResultBean hotResultBean = new SearchHotResultBean();
            hotResultBean.list = resultBean.hot;
            hotResultBean.itemSize = CollectionUtil2.isEmpty(resultBean.list)? 0 : resultBean.list.size();
            searchItems.add(hotResultBean);
        }

        return searchItems;
    }
}
