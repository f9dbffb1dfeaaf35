/*
 * Converts one page of a search response into adapter items. Each server entry is wrapped in an
 * item bean that records the row's view type and the request id of the search it came from. The
 * two methods mirror each other: one produces single-image items with TYPE_ITEM_IMAGE, the other
 * case items with TYPE_ITEM_CASE. The presenters call them from extractData.
 */
package com.cydetec.jinggong.activity.search.presenter;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.search.SearchCaseResultBean;
import com.ke.libcore.support.net.bean.search.SearchImageResultBean;
import com.cydetec.jinggong.activity.search.bean.SearchCaseResultItemBean;
import com.cydetec.jinggong.activity.search.bean.SearchImageResultItemBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：处理搜索请求返回参数,转换为Item项封装成List
 */

public class SearchResultHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 单图列表
     */
    public static final int TYPE_ITEM_IMAGE = 0;
    /**
     * 案例搜索列表
     */
    public static final int TYPE_ITEM_CASE = 1;

    /**
     * 把原请求数据重新封装
     *
     * @param data      原请求数据
     * @param requestId 当前请求的request_id
     */
    public static List<BaseItemDto> extractImagePageList(SearchImageResultBean data, String requestId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, requestId}, null, changeQuickRedirect, true, 11403, new Class[]{SearchImageResultBean.class, String.class}, List.class);
        if (result.isSupported) {
            return (List<BaseItemDto>) result.result;
        }
        // A null page returns null, but a page whose list is null or empty returns a new empty
        // list, so callers must handle both.
        if (data == null) {
            return null;
        }
        List<BaseItemDto> dataFilter = new ArrayList<>();

        List<SearchImageResultBean.ListBean> list = data.list;
        if (list != null && list.size() > 0) {
            // Order is kept and each entry becomes exactly one item. For example, a page of three
            // entries yields three image items, each holding its own bean and the same requestId,
            // so the reports from one page share an id.
            for (int i = 0; i < list.size(); i++) {
                SearchImageResultBean.ListBean listBeanNew = list.get(i);
                SearchImageResultItemBean searchImageResultItemBean = new SearchImageResultItemBean();
                searchImageResultItemBean.setItemType(TYPE_ITEM_IMAGE);
                searchImageResultItemBean.listBean = listBeanNew;
                searchImageResultItemBean.request_id = requestId;
                dataFilter.add(searchImageResultItemBean);
            }
        }
        return dataFilter;
    }

    public static List<BaseItemDto> extractCasePageList(SearchCaseResultBean data, String requestId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, requestId}, null, changeQuickRedirect, true, 11404, new Class[]{SearchCaseResultBean.class, String.class}, List.class);
        if (result.isSupported) {
            return (List<BaseItemDto>) result.result;
        }
        // Same rules as the image variant: null page gives null, and a missing or empty list gives
        // an empty list.
        if (data == null) {
            return null;
        }
        List<BaseItemDto> dataFilter = new ArrayList<>();
        List<SearchCaseResultBean.ListBean> list = data.list;
        if (list != null && list.size() > 0) {
            // One case item per entry, in server order, each sharing requestId and marked
            // TYPE_ITEM_CASE.
            for (int i = 0; i < list.size(); i++) {
                SearchCaseResultBean.ListBean listBeanNew = list.get(i);
                SearchCaseResultItemBean searchImageResultItemBean = new SearchCaseResultItemBean();
                searchImageResultItemBean.setItemType(TYPE_ITEM_CASE);
                searchImageResultItemBean.listBean = listBeanNew;
                searchImageResultItemBean.request_id = requestId;
                dataFilter.add(searchImageResultItemBean);
            }
        }
        return dataFilter;
    }
}
