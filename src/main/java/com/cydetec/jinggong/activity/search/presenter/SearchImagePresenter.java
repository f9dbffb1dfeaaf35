/*
 * Drives the paged single-image search list. sendRequest fetches one page of 20 image results for
 * the current keyword through ApiService.getSearchResult. onRequestComplete remembers the first
 * page's request id and sends a search tracking event tagged with the picture source. extractData
 * then wraps each entry as a list item through SearchResultHelper. setKeyword has to be called
 * before requests start, since the keyword is used both in the request and in the event.
 * mRequestId links the response handler and extractData, so every item from one search is reported
 * under the id of its first page.
 */
package com.cydetec.jinggong.activity.search.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.analytics.event.TrackEventBuilder;
import com.ke.libcore.support.expose.util.ExposeUtil;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.search.SearchImageResultBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SearchImagePresenter extends RefreshStatePresenter<SearchImageResultBean, BaseItemDto> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int PAGE_SIZE = 20;

    private String mKeyword;
    /**
     * Request id of the current search, taken from page 1 only. A response whose data is null
     * keeps the earlier value.
     */
    private String mRequestId;

    public SearchImagePresenter(PullRefreshRecycleView refreshView) {
        super(refreshView);
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<SearchImageResultBean> resultDataInfo, Throwable throwable, LinkCall linkCall) {
        // A supported Robust patch replaces the method body; the same guard starts each method
        // below.
        if (PatchProxy.proxy(new Object[]{resultDataInfo, throwable, linkCall}, this, changeQuickRedirect, false, 11399, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // Page 1 defines the search, so only its id is kept. It is saved before the call to super,
        // so whatever the base class does with this response uses the new id.
        if (resultDataInfo != null && resultDataInfo.data != null && resultDataInfo.data.currentPage == 1) {
            mRequestId = resultDataInfo.request_id;
        }
        // A single event per search, carrying the total number of hits, the keyword, and the
        // picture list as its source. Later pages do not send it.
        if (resultDataInfo != null && resultDataInfo.data != null && resultDataInfo.data.currentPage == 1) {
            new TrackEventBuilder("30665")
                    .setEventType(4)
                    .put("fb_expo_id", resultDataInfo.request_id)
                    .put("search_count", String.valueOf(resultDataInfo.data.total))
                    .put("search_condition", mKeyword)
                    .put("search_source", "search/list/pic")
                    .build()
                    .send();
        }
        // Called for every response, failed ones included, so the base class always gets the
        // throwable and call.
        super.onRequestComplete(resultDataInfo, throwable, linkCall);
    }

    @Override
    public void extractData(SearchImageResultBean data, List<BaseItemDto> newList) {

        //把原请求数据重新封装
        if (PatchProxy.proxy(new Object[]{data, newList}, this, changeQuickRedirect, false, 11400, new Class[]{SearchImageResultBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each image entry becomes a SearchImageResultItemBean with mRequestId attached. A null
        // page gives null, and a page without entries gives an empty list; in both cases nothing
        // is appended.
        List<BaseItemDto> list = SearchResultHelper.extractImagePageList(data, mRequestId);
        if (!CollectionUtil2.isEmpty(list)) {
            // Exposure tracking for the activity is cleared only when the first page of a search
            // arrives, so rows from a new search are reported again. The context must be an
            // Activity for the cast.
            if (mRefreshView != null && mRefreshView.getContext() instanceof Activity && isFirstPage()) {
                ExposeUtil.resetExposure((Activity) mRefreshView.getContext());
            }
            // Appends to the caller's list and leaves its existing entries in place.
            newList.addAll(list);
        }
    }

    @Override
    public View createEmptyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11401, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated from the application context with no parent, so the caller decides where the
        // view goes.
        View v = View.inflate(MyApplication.getAppContext(), R.layout.lib_interactive_empty, null);
        TextView title = (TextView) v.findViewById(R.id.title);
        title.setText(R.string.empty_and_try_new_keyword);
        ImageView img = (ImageView) v.findViewById(R.id.img);
        img.setImageResource(R.drawable.lib_interactive_no_data);
        return v;
    }

    @Override
    public boolean canLoadMore(SearchImageResultBean data) {
        // More pages load only while the server sends isMore equal to 1. A null page or any other
        // value ends paging.
        return data != null
                && data.isMore == 1;
    }

    @Override
    public LinkCall sendRequest(int pageIndex, LinkCallbackAdapter<BaseResultDataInfo<SearchImageResultBean>> adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageIndex), adapter}, this, changeQuickRedirect, false, 11402, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        // The page index is supplied by the caller, and the keyword and size of 20 by this
        // presenter. The call runs asynchronously, reports to the adapter, and is returned to the
        // caller.
        LinkCall<BaseResultDataInfo<SearchImageResultBean>> apiCall = RetrofitFactory.createRetrofitService(ApiService.class).getSearchResult(mKeyword, pageIndex, PAGE_SIZE);
        apiCall.enqueue(adapter);
        return apiCall;
    }
}
