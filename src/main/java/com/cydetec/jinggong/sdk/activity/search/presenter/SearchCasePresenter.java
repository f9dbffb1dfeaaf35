/*
 * Pages case search results for a keyword through the RefreshStatePresenter base, which receives
 * the pull-refresh list. sendRequest fetches one page of 20 asynchronously. When page 1 arrives,
 * onRequestComplete records its request id and posts a search analytics event before handing the
 * result to the base class. extractData turns each page into list items tagged with that id,
 * canLoadMore reads the server's isMore flag, and createEmptyView supplies the no-results view.
 * setKeyword has to be called before a refresh because the keyword is read when each request is
 * built.
 */
package com.cydetec.jinggong.sdk.activity.search.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.search.SearchCaseResultBean;
import com.ke.libcore.base.support.net.service.ApiService;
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
import com.cydetec.jinggong.sdk.R;

import java.util.List;

public class SearchCasePresenter extends RefreshStatePresenter<SearchCaseResultBean, BaseItemDto> {

    private String mKeyword;
    /**
     * Request id of the latest first-page response. Items on later pages are built with this same
     * id.
     */
    private String mRequestId;

    private static final int PAGE_SIZE = 20;

    public SearchCasePresenter(PullRefreshRecycleView refreshView) {
        super(refreshView);
    }


    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }


    @Override
    public void onRequestComplete(BaseResultDataInfo<SearchCaseResultBean> data, Throwable exception, LinkCall call) {
        // Only page 1 counts as a new search. For example, a response with currentPage 1 and total
        // 35 stores its id and posts one event with search_count "35", while page 2 posts nothing
        // and keeps the stored id.
        if (data != null && data.data != null && data.data.currentPage == 1) {
            mRequestId = data.request_id;
            new SearchEvent("30665")
                    .action(4)
                    .put("fb_expo_id", data.request_id)//搜索id
                    .put("search_count", String.valueOf(data.data.total))//搜索结果数量
                    .put("search_condition", mKeyword)//搜索关键字
                    .put("search_source", "search/list/case")//搜索来源
                    .post();
        }
        // Called for every response, including those with null data or an exception.
        super.onRequestComplete(data, exception, call);
    }

    @Override
    public void extractData(SearchCaseResultBean data, List<BaseItemDto> wrapDatas) {
        // Items are built with the stored request id. An empty result leaves wrapDatas unchanged.
        List<BaseItemDto> caseList = SearchResultHelper.extractCasePageList(data, mRequestId);
        if (!CollectionUtil2.isEmpty(caseList)) {
            if (mRefreshView != null && mRefreshView.getContext() instanceof Activity) {
                // ExposureTags.clearTimes runs only for a non-empty first page inside an Activity.
                if (isFirstPage()){
                    ExposureTags.clearTimes((Activity) mRefreshView.getContext());
                }
            }
            wrapDatas.addAll(caseList);
        }
    }

    @Override
    public View createEmptyView() {
        // Inflated with the application context and no parent view.
        View emptyView = View.inflate(MyApplication.getInstance(), R.layout.lib_interactive_empty, null);
        TextView title = (TextView) emptyView.findViewById(R.id.title);
        title.setText(R.string.empty_and_try_new_keyword);
        ((ImageView) emptyView.findViewById(R.id.img)).setImageResource(R.drawable.lib_interactive_no_data);
        return emptyView;
    }


    @Override
    public boolean canLoadMore(SearchCaseResultBean data) {
        // Another page is allowed only when isMore is exactly 1. A null bean stops paging.
        return data != null ? data.isMore == 1 : false;
    }

    @Override
    public LinkCall sendRequest(int requestPage, LinkCallbackAdapter<BaseResultDataInfo<SearchCaseResultBean>> adapter) {
        // The page number comes from the base class, and the keyword is read now, so a later
        // setKeyword affects only the next request. The call is enqueued to run asynchronously and
        // returned to the caller.
        LinkCall<BaseResultDataInfo<SearchCaseResultBean>> call = RetrofitFactory.createRetrofitService(ApiService.class).getSearchCaseResult(mKeyword, requestPage, PAGE_SIZE);
        call.enqueue(adapter);
        return call;
    }
}
