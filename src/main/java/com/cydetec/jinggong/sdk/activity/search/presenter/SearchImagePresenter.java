/*
 * Drives a paged, pull-to-refresh list of image search results on top of RefreshStatePresenter.
 * sendRequest fetches pages of 20 for the current keyword. onRequestComplete logs a page-exposure
 * event on page 1 and keeps that response's request id. extractData turns each page into list rows
 * through SearchResultHelper, tags them with the request id, and appends them. setKeyword must be
 * called before the first request, because the keyword goes into both the query and the event.
 */
package com.cydetec.jinggong.sdk.activity.search.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.R;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.SearchEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.search.SearchImageResultBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SearchImagePresenter extends RefreshStatePresenter<SearchImageResultBean, BaseItemDto> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int PAGE_SIZE = 20;
    /**
     * Set only from page-1 responses, so rows from later pages carry the id of the search that
     * started the list.
     */
    private String mRequestId;
    private String mKeyword;

    public SearchImagePresenter(PullRefreshRecycleView refreshView) {
        super(refreshView);
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<SearchImageResultBean> result, Throwable error, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{result, error, call}, this, changeQuickRedirect, false, 19200, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        //页面曝光请求埋点
        if (result != null && result.data != null &&
                result.data.currentPage == 1) {
            mRequestId = result.request_id;
            new SearchEvent("30665")
                    .action(4)
                    .put("fb_expo_id", result.request_id)
                    .put("search_count", String.valueOf(result.data.total))
                    .put("search_condition", mKeyword)
                    .put("search_source", "search/list/pic")
                    .build()
                    .post();
        }
        super.onRequestComplete(result, error, call);
    }

    @Override
    public void extractData(SearchImageResultBean data, List<BaseItemDto> all) {
        if (PatchProxy.proxy(new Object[]{data, all}, this, changeQuickRedirect, false, 19201, new Class[]{SearchImageResultBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        List<BaseItemDto> singlePageList = SearchResultHelper.extractImagePageList(data, mRequestId);
        if (!CollectionUtil2.isEmpty(singlePageList)) {
            //第一页时重置曝光统计
            if (mRefreshView != null && mRefreshView.getContext() instanceof Activity && isFirstPage()) {
                ExposureTags.clearTimes((Activity) mRefreshView.getContext());
            }

            all.addAll(singlePageList);
        }
    }

    @Override
    public View createEmptyView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19202, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View emptyView = View.inflate(MyApplication.getInstance(), R.layout.lib_interactive_empty, null);
        TextView titleTV = emptyView.findViewById(R.id.title);
        titleTV.setText(R.string.empty_and_try_new_keyword);
        ImageView imgIV = emptyView.findViewById(R.id.img);
        imgIV.setImageResource(R.drawable.lib_interactive_no_data);
        return emptyView;
    }

    @Override
    public boolean canLoadMore(SearchImageResultBean data) {
        // Paging continues only while the response says isMore == 1; any other value, or a null
        // page, stops loading more.
        return data != null && data.isMore == 1;
    }

    @Override
    public LinkCall sendRequest(int pageNo, LinkCallbackAdapter<BaseResultDataInfo<SearchImageResultBean>> callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pageNo), callback}, this, changeQuickRedirect, false, 19203, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        LinkCall<BaseResultDataInfo<SearchImageResultBean>> call =
                RetrofitFactory.createRetrofitService(JingGongApiService.class).getSearchResult(mKeyword, pageNo, PAGE_SIZE);
        call.enqueue(callback);
        return call;
    }
}
