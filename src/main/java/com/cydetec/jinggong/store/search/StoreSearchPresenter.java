/*
 * Loads store search results page by page into a PullRefreshRecycleView by overriding the
 * RefreshStatePresenter hooks. sendRequest calls the search API with the keyword, a fixed page
 * size and the page number. extractData appends the items the helper builds from each response,
 * and calls canLoadMore to end paging once the server reports no more results. setKeyword must be
 * called before a refresh, because sendRequest reads mKeyword when the request is made.
 */
package com.cydetec.jinggong.store.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.StoreSearchResultBean;
import com.cydetec.jinggong.store.search.presenter.StoreSearchResultHelper;

import java.util.List;

public class StoreSearchPresenter extends RefreshStatePresenter<StoreSearchResultBean, BaseItemDto> {
    /**
     * Sent as the page size on every request, so each page asks for at most 20 results.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * 搜索关键字
     */
    private String mKeyword;

    public StoreSearchPresenter(PullRefreshRecycleView refreshView) {
        super(refreshView);
    }

    /**
     * 设置搜索关键字
     *
     * @param keyword 搜索关键字
     */
    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    @Override
    public void extractData(final StoreSearchResultBean data, final List<BaseItemDto> mDataList) {
        // StoreSearchResultHelper turns the response into item DTOs. A null or empty result adds
        // nothing but still reaches the end-of-list check.
        List<BaseItemDto> dataList = StoreSearchResultHelper.extractData(data);
        if (!CollectionUtil2.isEmpty(dataList)) {
            mDataList.addAll(dataList);
        }
        if (!canLoadMore(data)) {
            // Closes load-more and shows the "load end" text, so no further pages are asked for
            // after the last one.
            mRefreshView.getAdapter().loadMoreEnd();
            mRefreshView.setEndText(MyApplication.getInstance().getResources().getString(R.string.lib_refresh_brvah_load_end));
        }
    }

    @Override
    public LinkCall<BaseResultDataInfo<StoreSearchResultBean>> sendRequest(int pager, LinkCallbackAdapter<BaseResultDataInfo<StoreSearchResultBean>> callbackAdapter) {
        // The request is enqueued here, so it runs asynchronously and callbackAdapter receives the
        // result. The call is returned so the caller can hold on to it.
        LinkCall<BaseResultDataInfo<StoreSearchResultBean>> call = RetrofitFactory.createRetrofitService(StoreApiService.class)
                .getStoreSearchResult(mKeyword, PAGE_SIZE, pager);
        call.enqueue(callbackAdapter);
        return call;
    }

    @Override
    public View createEmptyView() {
        // Inflated with the application context and no parent, then given the "try a new keyword"
        // text and the no-data image.
        View emptyView = View.inflate(MyApplication.getInstance(), R.layout.lib_interactive_empty, null);
        TextView tvTitle = (TextView) emptyView.findViewById(R.id.title);
        tvTitle.setText(R.string.empty_content_and_try_new_keyword);
        ImageView img = emptyView.findViewById(R.id.img);
        img.setImageResource(R.drawable.lib_interactive_no_data);
        return emptyView;
    }

    @Override
    public boolean canLoadMore(StoreSearchResultBean data) {
        // Only isMore == 1 allows another page. A null response, or any other value, ends paging.
        return data != null && data.isMore == 1;
    }
}
